package com.jetbrains.thinclient.portForwarding

import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/** The host's ports that the guest forwards to its own local ports, by local port. */
class ThinClientPortForwardingManager {
  /** A local port of the guest that forwards to [hostPort] of the host. */
  class RdPortWrapper(val localPort: Int, val hostPort: Int)

  private val forwarded = ConcurrentHashMap<Int, RdPortWrapper>()

  fun forward(localPort: Int, hostPort: Int) {
    forwarded[localPort] = RdPortWrapper(localPort, hostPort)
  }

  fun getRdPortWrapper(localPort: Int): RdPortWrapper? = forwarded[localPort]

  companion object {
    private val managers = ConcurrentHashMap<Project, ThinClientPortForwardingManager>()

    fun getInstance(project: Project): ThinClientPortForwardingManager = managers.getOrPut(project) { ThinClientPortForwardingManager() }
  }
}
