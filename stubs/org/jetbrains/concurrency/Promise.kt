// Stand-in for the IDE platform's promise: calls back with the value once it is there.
package org.jetbrains.concurrency

import java.util.concurrent.CompletableFuture

class Promise<T>(private val future: CompletableFuture<T>) {
  fun onSuccess(handler: (T) -> Unit): Promise<T> = Promise(future.thenApply { it.also(handler) })
}
