/*
 * Wraps a downstream FlowCollector so each value equal to z.p is dropped, while all other values
 * pass through in order.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.rd.platform.codeWithMe.C.H
import com.jetbrains.rd.platform.codeWithMe.C.z
import kotlinx.coroutines.flow.FlowCollector

class FilteringFlowCollector(private val downstream: FlowCollector<H>) :
  FlowCollector<H> {
  override suspend fun emit(value: H) {
    if (value != z.p) {
      downstream.emit(value)
    }
  }
}
