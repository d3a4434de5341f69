package com.jetbrains.thinclient.connection

import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.platform.codeWithMe.C.Z
import com.jetbrains.rd.platform.codeWithMe.b.W
import com.jetbrains.rd.protocol.ProtocolExtListenerManager
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.handshake.HostInfo
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import java.security.cert.Certificate

/** An open connection to the host: its protocol over its wire. */
class ClientConnection(
  val lifetime: Lifetime,
  val protocol: Protocol,
  val manager: ProtocolExtListenerManager,
  val info: W,
  val certificate: Certificate?,
  val hostInfo: HostInfo,
  val wire: Z,
  val pingTracker: ProtocolPingTracker,
)
