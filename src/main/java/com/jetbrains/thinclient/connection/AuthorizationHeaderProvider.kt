/*
 * Turns the ConnectionRegistry entry for a server URL into an Authorization header value of the
 * form "sign bytes", or null when no entry exists.
 */
package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.CodeWithMeAuthorizationProvider
import com.intellij.codeWithMe.b.D
import java.net.URI

class AuthorizationHeaderProvider : CodeWithMeAuthorizationProvider {
  override fun getAuthorizationHeader(serverUrl: String): String? {
    val credentialOrCallback = ConnectionRegistry[serverUrl]

    return when (credentialOrCallback) {
      null -> null
      is Credentials -> "${credentialOrCallback.sign} ${credentialOrCallback.bytes}"
      is AuthCallback -> {
        val authTask = D.b.b(URI(serverUrl))
        val credential = authTask.b(credentialOrCallback.request())
        // Replacing the AuthCallback with Credentials means later calls for this URL reuse the
        // cached pair and skip the callback.
        ConnectionRegistry.put(serverUrl, Credentials(credential.b(), credential.p()))
        "${credential.b()} ${credential.p()}"
      }
    }
  }
}
