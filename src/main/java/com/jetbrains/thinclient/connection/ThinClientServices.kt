package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import java.util.concurrent.ConcurrentHashMap

/** The guest's services of its connections. */
class ThinClientServices {
  /** The transport and the session of each client, by client id. */
  class SessionRegistry {
    val byClient = ConcurrentHashMap<ClientId, Any>()

    fun b(clientId: ClientId, session: Any) {
      byClient[clientId] = session
    }
  }

  val sessionRegistry = SessionRegistry()

  companion object {
    private val instance = ThinClientServices()

    fun getInstance(): ThinClientServices = instance
  }
}
