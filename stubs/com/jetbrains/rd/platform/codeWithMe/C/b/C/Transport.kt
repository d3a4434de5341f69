// Stand-in for the IDE platform's client transport: connects a TCP socket to the host's url and opens the session's connection on it.
package com.jetbrains.rd.platform.codeWithMe.C.b.C

import com.jetbrains.rd.platform.codeWithMe.C.C.C.Connection
import com.jetbrains.rd.platform.codeWithMe.b.W
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress
import java.net.Socket

class c(private val lifetime: Lifetime) {
  private var socket: Socket? = null

  fun b(info: W) {
    val uri = info.uri
    socket = Socket().apply { connect(InetSocketAddress(uri.host, uri.port)) }.also { s -> lifetime.onTermination { s.close() } }
  }

  fun b(sessionLifetime: Lifetime): B = B("${socket?.remoteSocketAddress}", Connection(socket ?: throw IllegalStateException("not connected")))
}

/** An open session on the transport. */
class B(val name: String, private val connection: Connection) {
  fun b(): Connection = connection
}
