package com.intellij.codeWithMe.b

import com.jetbrains.codeWithMe.b.F
import com.jetbrains.codeWithMe.b.JoinResponse
import com.jetbrains.codeWithMe.b.K
import com.jetbrains.codeWithMe.b.bH
import java.net.URI

/** The host's lobby at [uri]: tells the guest about the host and lets it join; [lobby] answers the requests. */
class S(val uri: URI, private val lobby: Lobby) {
  /** What answers the guest's requests at a lobby. */
  interface Lobby {
    fun serverInfo(client: K): bH
    fun join(request: F): JoinResponse
  }

  fun b(): URI = uri

  fun b(client: K): bH = lobby.serverInfo(client)

  fun b(request: F): JoinResponse = lobby.join(request)
}
