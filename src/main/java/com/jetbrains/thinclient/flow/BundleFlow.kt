package com.jetbrains.thinclient.flow

import com.jetbrains.rd.platform.codeWithMe.b.I
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BundleFlow(private val upstream: Flow<I>) : Flow<FieldWatcher> {
  override suspend fun collect(collector: FlowCollector<FieldWatcher>) {
    upstream.collect(SignalCollector(collector))
  }
}
