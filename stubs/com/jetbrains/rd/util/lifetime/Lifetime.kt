// Stand-in for the RPC framework's lifetimes: nested scopes that run their terminations when ended.
package com.jetbrains.rd.util.lifetime

import java.util.concurrent.CopyOnWriteArrayList

open class Lifetime internal constructor() {
  private val terminations = CopyOnWriteArrayList<() -> Unit>()

  @Volatile
  internal var alive: Boolean = true
    private set

  fun onTermination(action: () -> Unit) {
    if (alive) terminations.add(action) else action()
  }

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
