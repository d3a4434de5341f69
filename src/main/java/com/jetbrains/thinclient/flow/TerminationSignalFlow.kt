package com.jetbrains.thinclient.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Turns each termination signal into the plain [TerminationAction]. */
class TerminationSignalFlow(private val upstream: Flow<Unit>) : Flow<TerminationInfo> {
  override suspend fun collect(collector: FlowCollector<TerminationInfo>) {
    upstream.collect(TerminationSignalCollector(collector))
  }
}
