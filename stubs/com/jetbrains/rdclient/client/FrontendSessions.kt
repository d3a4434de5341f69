// Stand-in for the IDE platform's client sessions: each project's session holds the protocol to the host.
package com.jetbrains.rdclient.client

import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.Protocol
import java.util.concurrent.ConcurrentHashMap

class FrontendProjectSession(val project: Project, val protocol: Protocol)

private val projectSessions = ConcurrentHashMap<Project, FrontendProjectSession>()

fun Project.getFrontendProjectSession(): FrontendProjectSession =
  projectSessions[this] ?: throw IllegalStateException("no client session for $this")

fun FrontendProjectSession.getProtocolModel(): Protocol = protocol
