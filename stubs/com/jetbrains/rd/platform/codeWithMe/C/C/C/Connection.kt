// Stand-in for the IDE platform's connection gate: the guest sends its gate, the host answers with its welcome.
package com.jetbrains.rd.platform.codeWithMe.C.C.C

import java.net.Socket

/** The guest's gate value. */
class W(val preinitialized: Boolean) {
  object C {
    fun b(preinitialized: Boolean): W = W(preinitialized)
  }
}

/** The host let the guest in; [b] tells whether the host asks the guest to wait. */
class D(private val waiting: Boolean) {
  fun b(): Boolean = waiting
}

class Connection(private val socket: Socket) {
  private var gate: W? = null

  fun C(gate: W) {
    this.gate = gate
  }

  /** The host's welcome: the host let the guest in while the socket is open. */
  fun C(): Any = if (socket.isConnected && !socket.isClosed) D(waiting = false) else "closed"

  fun p() = socket.close()
}
