/*
 * Subscribes to the host connection's termination signal and suspends until the wrapping flow
 * yields its first termination info, which it returns.
 */
package com.jetbrains.thinclient.flow

import com.jetbrains.rd.util.reactive.asFlow
import com.jetbrains.thinclient.connection.ConnectionHost
import kotlinx.coroutines.flow.first

class SignalTerminationCustomizer : TerminationCustomizer {
  override suspend fun getTerminationActionSuspending(): TerminationInfo {
    val flow = ConnectionHost.instance.model().terminationSignal().asFlow()
    return TerminationSignalFlow(flow).first()
  }
}
