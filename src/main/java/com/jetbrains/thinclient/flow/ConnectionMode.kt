package com.jetbrains.thinclient.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Turns each termination signal into the plain [TerminationAction]. */
class ConnectionMode(private val upstream: Flow<Unit>) : Flow<LinkHandler> {
  override suspend fun collect(collector: FlowCollector<LinkHandler>) {
    upstream.collect(TerminationCollector(collector))
  }
}
