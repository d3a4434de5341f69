package com.jetbrains.thinclient.flow

import com.jetbrains.rd.platform.codeWithMe.b.I
import kotlinx.coroutines.flow.FlowCollector

class SignalCollector(private val downstream: FlowCollector<FieldWatcher>) : FlowCollector<I> {
  override suspend fun emit(value: I) {
    downstream.emit(FieldWatcher(value))
  }
}
