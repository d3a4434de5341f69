package com.jetbrains.codeWithMe.b

import com.jetbrains.rd.platform.codeWithMe.b.Named
import com.jetbrains.rd.platform.codeWithMe.network.quic.StunServer

/** A name or address that the host or guest gives. */
class z(private val value: String) : Named {
  override fun C(): String = value

  override fun toString(): String = value
}

/** How the guest may reach the host. */
enum class v { DirectTcp, Peer2PeerQuic, WsRelay, TurnRelayQuic, UserNames }

/** A STUN or TURN server: its url, user and password. */
class ba(private val url: String, private val user: String?, private val password: String?) : StunServer {
  override fun C(): String = url

  fun I(): String? = user

  override fun toString(): String = url
}

/** The guest's client: its build and platform. */
class K(val ideBuildNumber: String, val platform: String)

/** What the host tells the guest before it joins: its features, STUN servers and the client the guest should have. */
class bH(
  private val features: Set<v>,
  private val stunServers: List<ba>?,
  private val hostBuild: String,
  private val clientUrl: String,
  private val jreUrl: String?,
) {
  fun C(): Set<v> = features
  fun I(): List<ba>? = stunServers
  fun E(): String = hostBuild
  fun B(): String = clientUrl
  fun b(): String? = jreUrl

  override fun toString(): String = "features $features, host build $hostBuild"
}

/** The guest's request to join: its build, platform, QUIC endpoint, extra data and user name. */
class F(val ideBuildNumber: String, val platform: String, val quicEndpoint: z?, val extras: List<String>, val userMoniker: z?)

/** The host's answer to a join request, before the guest's names are cleaned. */
class JoinResponse(private val guestName: z?, private val guestLandscape: z?, private val joined: bo) {
  fun C(): z? = guestName
  fun o(): z? = guestLandscape

  fun b(guestName: z?, guestLandscape: z?): bo = joined.withNames(guestName, guestLandscape)
}

/** A host endpoint that the guest may connect to directly, by its url. */
class Endpoint(private val url: String) {
  fun C(): String = url
}

/** The TURN relay the host offers. */
class Relay(private val servers: List<ba>) {
  fun C(): List<ba> = servers
}

/** The session token that the host gives the guest. */
class bU(val token: String)

/** The result of joining: the session id, the endpoints and relay to reach the host, and the guest's names. */
class bo(
  private val sessionId: String,
  private val endpoints: List<Endpoint>,
  private val relay: Relay?,
  private val tunnelToken: String?,
  private val sessionToken: bU,
  private val guestName: z? = null,
  private val guestLandscape: z? = null,
) {
  fun E(): String = sessionId
  fun C(): List<Endpoint> = endpoints
  fun b(): Relay? = relay
  fun I(): String? = tunnelToken
  fun B(): bU = sessionToken
  fun R(): z? = guestName
  fun o(): z? = guestLandscape

  fun withNames(guestName: z?, guestLandscape: z?): bo = bo(sessionId, endpoints, relay, tunnelToken, sessionToken, guestName, guestLandscape)
}
