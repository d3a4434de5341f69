// Stand-in for the IDE platform's client transport: connects a TCP socket to the first host endpoint that answers.
package com.jetbrains.rd.platform.codeWithMe.client.transport.impl

import com.jetbrains.rd.platform.codeWithMe.client.session.gate.GateConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI

/** An open session on the transport. */
class ProtocolSession(val name: String, val connection: GateConnection)

class ClientTransport(private val lifetime: Lifetime) {
  private var socket: Socket? = null

  fun connect(endpoints: List<URI>) {
    var failure: IOException? = null
    for (endpoint in endpoints) {
      try {
        socket = Socket().apply { connect(InetSocketAddress(endpoint.host, endpoint.port)) }.also { s -> lifetime.onTermination { s.close() } }
        return
      }
      catch (e: IOException) {
        failure = e
      }
    }
    throw failure ?: IOException("no endpoints")
  }

  fun protocolSession(sessionLifetime: Lifetime): ProtocolSession {
    val socket = socket ?: throw IllegalStateException("not connected")
    return ProtocolSession("${socket.remoteSocketAddress}", GateConnection(socket))
  }
}
