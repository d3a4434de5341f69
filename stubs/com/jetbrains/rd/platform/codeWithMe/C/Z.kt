// Stand-in for the IDE platform's wire to the host: its state, which also schedules the protocol's work, and whether it is connected.
package com.jetbrains.rd.platform.codeWithMe.C

import com.jetbrains.rd.framework.IScheduler
import com.jetbrains.rd.framework.IWire
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.asFlow
import kotlinx.coroutines.flow.Flow

/** The state of a wire, as a property and as a flow. */
class WireState : ISource<H>, IScheduler {
  private val property = Property<H>(z)

  fun set(state: H) = property.set(state)

  fun b(): Flow<H> = property.asFlow()

  override fun advise(lifetime: Lifetime, handler: (H) -> Unit) = property.advise(lifetime, handler)

  fun view(lifetime: Lifetime, handler: (Lifetime, H) -> Unit) = advise(lifetime) { handler(lifetime, it) }

  override fun queue(action: () -> Unit) = action()
}

abstract class Z : IWire {
  private val state = WireState()

  val connected: IPropertyView<Boolean> = Property(false)

  open fun b(): WireState = state

  /** Starts the wire's traffic. */
  fun C() {
    (connected as Property).set(true)
  }
}
