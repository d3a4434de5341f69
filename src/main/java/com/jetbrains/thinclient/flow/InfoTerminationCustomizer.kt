/*
 * Suspends until the flow from o.b.b().b() gives its first value, then returns it wrapped as a
 * HostTerminationInfo.
 */
package com.jetbrains.thinclient.flow

import com.jetbrains.rd.platform.codeWithMe.b.o
import com.jetbrains.rd.util.reactive.asFlow
import kotlinx.coroutines.flow.first

class InfoTerminationCustomizer : TerminationCustomizer {
  override suspend fun getTerminationActionSuspending(): TerminationInfo {
    val flow = o.b.b().b().asFlow()
    // first() stops collecting right after that value.
    return TerminationInfoFlow(flow).first()
  }
}
