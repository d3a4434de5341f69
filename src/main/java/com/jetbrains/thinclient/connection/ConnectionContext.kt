package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker

/** One live connection: the settings it was opened with and the pings measured on it. */
class ConnectionContext(val connectionInfo: ConnectionSettings, val pingTracker: ProtocolPingTracker)
