package com.jetbrains.thinclient.connection

import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.URI

/** The endpoints that a transport tries, in order. */
class TransportSettings(val endpoints: List<URI>)

object TransportFactory {
  fun create(lifetime: Lifetime, settings: ConnectionSettings, protocol: Protocol?): TransportSettings = TransportSettings(listOf(settings.uri()))
}

/** The protocol of the current connection. */
object ProtocolHolder {
  @Volatile
  var protocol: Protocol? = null
}
