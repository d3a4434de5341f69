/*
 * Wraps each emitted value in HostTerminationInfo and forwards it to the downstream collector,
 * suspending until downstream accepts it.
 */
package com.jetbrains.thinclient.flow

import com.jetbrains.rd.platform.codeWithMe.b.I
import kotlinx.coroutines.flow.FlowCollector

class TerminationInfoCollector(private val downstream: FlowCollector<HostTerminationInfo>) : FlowCollector<I> {
  override suspend fun emit(value: I) {
    downstream.emit(HostTerminationInfo(value))
  }
}
