package com.jetbrains.thinclient.diagnostics

import kotlinx.coroutines.flow.MutableStateFlow

/** The last round trip to the host in milliseconds, measured directly and through the UI thread; null until measured. */
class ProtocolPingTracker {
  val pingDirect = MutableStateFlow<Long?>(null)
  val pingUiThread = MutableStateFlow<Long?>(null)
}
