package com.jetbrains.thinclient.flow

import kotlinx.coroutines.flow.FlowCollector

class TerminationCollector(private val downstream: FlowCollector<LinkHandler>) : FlowCollector<Unit> {
  override suspend fun emit(value: Unit) {
    downstream.emit(TerminationAction())
  }
}
