package com.intellij.codeWithMe.b

import java.net.URI

/** Authorization at a server. */
class D {
  /** The authorization task for the server at [serverUri]. */
  class Task(val serverUri: URI) {
    /** Turns the token that the user gave ([request]) into a bearer credential. */
    fun b(request: String): Credential = Credential("Bearer", request)
  }

  /** A credential: its scheme [b] and token [p]. */
  class Credential(private val scheme: String, private val token: String) {
    fun b(): String = scheme
    fun p(): String = token
  }

  object Tasks {
    fun b(serverUri: URI): Task = Task(serverUri)
  }

  companion object {
    @JvmField
    val b = Tasks

    /** The lobbies that the guest knows, by the host url they serve. */
    val lobbies = java.util.concurrent.ConcurrentHashMap<URI, S.Lobby>()

    /** The host's lobby at [uri]. */
    fun b(uri: URI): S = S(uri, lobbies[uri] ?: throw IllegalArgumentException("no lobby at $uri"))
  }
}
