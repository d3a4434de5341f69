/*
 * Holds one process-wide map from client id to protocol session, reached through getInstance.
 */
package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.client.transport.impl.ProtocolSession
import java.util.concurrent.ConcurrentHashMap

/** Finds the protocol session of each client. */
class Locator {
  /**
   * The map is public and mutable; a concurrent map lets several threads add or replace a client's
   * session.
   */
  val client = ConcurrentHashMap<ClientId, ProtocolSession>()

  companion object {
    private val instance = Locator()

    fun getInstance(): Locator = instance
  }
}
