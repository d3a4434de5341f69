// Stand-ins for the IDE platform's UDP socket and STUN helpers.
package com.jetbrains.rd.platform.codeWithMe.network

import com.jetbrains.rd.platform.codeWithMe.network.quic.StunServer
import com.jetbrains.rd.platform.codeWithMe.network.quic.StunTurnUrl
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.DatagramSocket
import java.net.URI

/** A UDP socket that is closed when its lifetime ends. */
class DatagramSocketWrapper(lifetime: Lifetime) {
  val socket = DatagramSocket().also { s -> lifetime.onTermination { s.close() } }
}

object CwmStunUtil {
  /** The plain STUN servers among [servers]: those with a `stun:` url. */
  fun filterSimpleStunServers(servers: List<StunServer>): List<StunTurnUrl> =
    servers.map { it.C() }.filter { it.startsWith("stun:") }.map { StunTurnUrl(URI(it)) }
}
