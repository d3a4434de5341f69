// Stand-in for the IDE platform's client sessions of the application and of its default project.
package com.jetbrains.rdclient.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.Protocol
import kotlinx.coroutines.CoroutineScope

class ClientAppSessionImpl(val clientId: ClientId, val application: Application, val protocol: Protocol) {
  /** Registers the services of a client session. */
  fun registerServices() {
    if (application.getService(ClientSessionsManager::class.java) == null) {
      application.registerService(ClientSessionsManager::class.java, ClientSessionsManager())
    }
  }

  /**
   * Does nothing in this stub, unlike the IDE platform's client session, which preloads its
   * services in the given scope.
   */
  fun preloadServices(scope: CoroutineScope) {
  }
}

class ClientProjectSessionImpl(val appSession: ClientAppSessionImpl, val project: Project)

private object DefaultProject : Project

fun createAppSession(clientId: ClientId, application: Application, protocol: Protocol): ClientAppSessionImpl =
  ClientAppSessionImpl(clientId, application, protocol)

fun createDefaultProjectSession(appSession: ClientAppSessionImpl): ClientProjectSessionImpl {
  if (DefaultProject.getService(ClientSessionsManager::class.java) == null) {
    DefaultProject.registerService(ClientSessionsManager::class.java, ClientSessionsManager())
  }
  return ClientProjectSessionImpl(appSession, DefaultProject)
}
