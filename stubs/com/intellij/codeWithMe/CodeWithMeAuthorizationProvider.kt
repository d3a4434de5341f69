// Stand-in for the IDE platform's extension that gives the authorization header for a server.
package com.intellij.codeWithMe

interface CodeWithMeAuthorizationProvider {
  fun getAuthorizationHeader(serverUrl: String): String?
}
