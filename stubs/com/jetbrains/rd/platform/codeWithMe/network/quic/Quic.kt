// Stand-ins for the IDE platform's QUIC and STUN networking; QUIC is not available here, so the guest does without it.
package com.jetbrains.rd.platform.codeWithMe.network.quic

import com.jetbrains.rd.platform.codeWithMe.network.DatagramSocketWrapper
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress
import java.net.URI

object Quiche {
  val isAvailable: Boolean = false
}

/** A STUN or TURN server as a url. */
interface StunServer {
  fun C(): String
}

class StunTurnUrl(val uri: URI) {
  override fun toString(): String = uri.toString()
}

class QuicConnectionInfo(val lifetime: Lifetime, val address: InetSocketAddress, val quicEndpoint: String, val socket: DatagramSocketWrapper)

object StunConnector {
  /** The public address of [socket] as the STUN servers see it; null where none answers. */
  suspend fun getStunnedAddress(lifetime: Lifetime, servers: List<StunTurnUrl>, socket: DatagramSocketWrapper): InetSocketAddress? = null
}
