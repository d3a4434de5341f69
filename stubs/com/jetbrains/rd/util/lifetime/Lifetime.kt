// Stand-in for the RPC framework's lifetimes: nested scopes that run their terminations when ended.
package com.jetbrains.rd.util.lifetime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.concurrent.CopyOnWriteArrayList

open class Lifetime internal constructor() {
  private val terminations = CopyOnWriteArrayList<() -> Unit>()

  @Volatile
  internal var alive: Boolean = true
    private set

  fun onTermination(action: () -> Unit) {
    if (alive) terminations.add(action) else action()
  }

  /** A scope of coroutines that are cancelled when this lifetime ends. */
  val coroutineScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob()).also { scope -> onTermination { scope.cancel() } } }

  fun createNested(): LifetimeDefinition = LifetimeDefinition().also { nested -> onTermination { nested.terminate() } }

  protected fun terminateLifetime() {
    if (!alive) return
    alive = false
    terminations.asReversed().forEach { it() }
    terminations.clear()
  }

  companion object {
    val Eternal: Lifetime = Lifetime()
  }
}

class LifetimeDefinition : Lifetime() {
  fun terminate() = terminateLifetime()
}

val Lifetime.isAlive: Boolean
  get() = alive

val Lifetime.isNotAlive: Boolean
  get() = !alive

/** Ends the lifetime definitions one after another: the next one starts when the previous one is ended. */
class SequentialLifetimes(private val parent: Lifetime) {
  private var current: LifetimeDefinition? = null

  @Synchronized
  fun next(): LifetimeDefinition {
    current?.terminate()
    return parent.createNested().also { current = it }
  }
}
