package com.jetbrains.thinclient.connection

import java.net.URI

/** Where and how the guest connects: [url] is the host's `tcp://host:port`; [maxAttempts] bounds the tries of one connection. */
data class ConnectionSettings(
  val url: String,
  val connectionKind: String = "direct",
  val accessMode: String = "readWrite",
  val maxAttempts: Int = 3,
) {
  /** What the user knows the host by. */
  val description: String
    get() = url

  fun uri(): URI = URI(url)
}
