// Stand-in for the IDE platform's client sessions: the session whose code runs now.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application

class ClientAppSession(val clientId: ClientId)

object ClientSessionsUtil {
  @JvmStatic
  fun getCurrentSession(application: Application): ClientAppSession = ClientAppSession(ClientId.currentOrNull ?: ClientId("local"))
}
