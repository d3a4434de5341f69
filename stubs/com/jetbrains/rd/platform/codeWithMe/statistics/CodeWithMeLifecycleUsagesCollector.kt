// Stand-in for the IDE platform's session lifecycle statistics: writes each event to the log.
package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.openapi.diagnostic.Logger

object CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    private val log = Logger.getInstance(CodeWithMeLifecycleLogger::class.java)

    fun onGuestConnected(url: String, connectionKind: String, accessMode: String, pingDirect: Long?, pingUiThread: Long?) =
      log.info("guest connected: $url $connectionKind $accessMode ping $pingDirect/$pingUiThread")

    fun onReconnection(url: String, pingDirect: Long?, pingUiThread: Long?) =
      log.info("guest reconnected: $url ping $pingDirect/$pingUiThread")
  }
}
