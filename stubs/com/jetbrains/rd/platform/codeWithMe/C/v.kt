// Stand-in for the IDE platform's handler of the session token once the host sends it.
package com.jetbrains.rd.platform.codeWithMe.C

fun interface v {
  fun onSessionToken()
}
