// Stand-in for the RPC framework's wait for a property's next value that meets a condition.
package com.jetbrains.rd.framework.util

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlinx.coroutines.CompletableDeferred

suspend fun <T> IPropertyView<T>.nextValue(condition: (T) -> Boolean): T {
  val result = CompletableDeferred<T>()
  val lifetime = Lifetime.Eternal.createNested()
  try {
    advise(lifetime) { if (condition(it)) result.complete(it) }
    return result.await()
  }
  finally {
    lifetime.terminate()
  }
}
