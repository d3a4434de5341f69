// Stand-in for the IDE platform's HTTP client factory.
package com.jetbrains.rd.platform.util

import java.net.http.HttpClient
import java.time.Duration

object NetworkUtils {
  fun createHttpClientWithGoodDefaults(): HttpClient =
    HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).followRedirects(HttpClient.Redirect.NORMAL).build()
}
