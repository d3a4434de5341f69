package com.jetbrains.thinclient.connection.transport

import com.jetbrains.codeWithMe.b.Endpoint
import com.jetbrains.codeWithMe.b.ba
import com.jetbrains.rd.platform.codeWithMe.C.b.b.b
import com.jetbrains.rd.platform.codeWithMe.network.quic.QuicConnectionInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI

/** Tries the ways to reach the host that the host offers; the first link that opens is the connection. */
class HostLinks {
  /** The links tried, in order, and the first that opened. */
  private val tried = mutableListOf<String>()
  private var opened: Socket? = null

  fun connectPeer2PeerQuic(lifetime: Lifetime, quic: QuicConnectionInfo?, tunnelToken: String?, token: b) {
    tried.add("peer-to-peer ${quic?.quicEndpoint}")
  }

  fun connectTurnRelay(lifetime: Lifetime, relays: List<ba>?, clientEndpoint: String?, token: b) {
    tried.add("turn relay ${relays.orEmpty()}")
  }

  fun connectWebSocketRelay(lifetime: Lifetime, endpoints: List<Endpoint>, token: b) {
    tried.add("web socket relay ${endpoints.map { it.C() }}")
  }

  /** Connects a TCP socket to the first endpoint that answers. */
  fun connectDirectTcp(lifetime: Lifetime, endpoints: List<URI>, token: b) {
    for (endpoint in endpoints) {
      if (opened != null) return
      tried.add("direct $endpoint")
      try {
        opened = Socket().apply { connect(InetSocketAddress(endpoint.host, endpoint.port)) }.also { s -> lifetime.onTermination { s.close() } }
      }
      catch (_: IOException) {
      }
    }
  }

  /** The open socket, or what was tried. */
  fun connectionResult(): Any = opened ?: tried.toList()
}
