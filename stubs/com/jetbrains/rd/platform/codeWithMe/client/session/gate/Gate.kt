// Stand-in for the IDE platform's connection gate: the guest sends its gate, the host answers with its welcome.
package com.jetbrains.rd.platform.codeWithMe.client.session.gate

import java.net.Socket

/** The host let the guest in; [payload] tells whether the guest may start at once. */
class ConnectionGateAccepted(val payload: Boolean)

object PlatformSpecificPreinitialization {
  fun getConnectionGateVarValue(preinitialized: Boolean): Boolean = preinitialized
}

class GateConnection(private val socket: Socket) {
  private var gate = false

  fun setGate(value: Boolean) {
    gate = value
  }

  /** The host's welcome: accepted while the socket is open. */
  fun waitForSuccessfulWelcomeMessage(): Any = if (socket.isConnected && !socket.isClosed) ConnectionGateAccepted(gate) else "closed"

  fun disconnect() = socket.close()
}
