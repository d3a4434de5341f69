/*
 * Turns each Unit signal it receives into a new TerminationAction and passes that downstream.
 */
package com.jetbrains.thinclient.flow

import kotlinx.coroutines.flow.FlowCollector

class TerminationSignalCollector(private val downstream: FlowCollector<TerminationInfo>) : FlowCollector<Unit> {
  override suspend fun emit(value: Unit) {
    downstream.emit(TerminationAction())
  }
}
