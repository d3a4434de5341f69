package com.jetbrains.thinclient.diagnostics

import com.jetbrains.codeWithMe.model.CodeWithMeDiagnosticsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The last round trip to the host in milliseconds, measured directly and through the UI thread; null until measured. */
class ProtocolPingTracker() {
  val pingDirect = MutableStateFlow<Long?>(null)
  val pingUiThread = MutableStateFlow<Long?>(null)

  /** Measures the round trip of a ping through [model] each time the wire connects. */
  constructor(lifetime: Lifetime, model: CodeWithMeDiagnosticsModel, connected: IPropertyView<Boolean>) : this() {
    connected.advise(lifetime) { isConnected ->
      if (isConnected) lifetime.coroutineScope.launch {
        val started = System.nanoTime()
        model.ping.startSuspending(lifetime, started)
        pingDirect.value = (System.nanoTime() - started) / 1_000_000
      }
    }
  }
}
