/*
 * Presents the host's termination descriptions as a flow of HostTerminationInfo, adapting each
 * upstream item through TerminationInfoCollector.
 */
package com.jetbrains.thinclient.flow

import com.jetbrains.rd.platform.codeWithMe.b.I
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TerminationInfoFlow(private val upstream: Flow<I>) : Flow<HostTerminationInfo> {
  override suspend fun collect(collector: FlowCollector<HostTerminationInfo>) {
    // Upstream runs only when collected, and anew for each collector.
    upstream.collect(TerminationInfoCollector(collector))
  }
}
