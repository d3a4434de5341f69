package com.jetbrains.thinclient.connection

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.handshake.HostInfo
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker

/** One live connection: the settings it was opened with, the pings measured on it, how long it lasts, the guest and the host. */
class ConnectionContext(
  val connectionInfo: ConnectionSettings,
  val pingTracker: ProtocolPingTracker,
  val lifetime: Lifetime,
  val clientInfo: ClientInfo,
  val hostInfo: HostInfo,
)
