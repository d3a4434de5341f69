package com.jetbrains.thinclient.flow

import com.jetbrains.rd.platform.codeWithMe.b.o
import com.jetbrains.rd.util.reactive.asFlow
import kotlinx.coroutines.flow.first

class BundleTerminationCustomizer : TerminationCustomizer {
  override suspend fun getTerminationActionSuspending(): LinkHandler {
    val flow = o.b.b().b().asFlow()
    val terminationInfo = BundleFlow(flow).first()
    return terminationInfo
  }
}
