// Stand-in for the RPC framework's reactive primitives: sources, signals and properties that call back their advisers.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.util.concurrent.CopyOnWriteArrayList

interface ISource<out T> {
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}

interface IPropertyView<out T> : ISource<T> {
  val value: T
}

interface IProperty<T> : IPropertyView<T> {
  fun set(newValue: T)
}

open class Signal<T> : ISource<T> {
  private val handlers = CopyOnWriteArrayList<(T) -> Unit>()

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    handlers.add(handler)
    lifetime.onTermination { handlers.remove(handler) }
  }

  fun fire(value: T) = handlers.forEach { it(value) }
}

/** A property calls a new adviser with its current value at once, then with each change. */
class Property<T>(initial: T) : IProperty<T> {
  private val changes = Signal<T>()

  @Volatile
  override var value: T = initial
    private set

  override fun set(newValue: T) {
    if (newValue == value) return
    value = newValue
    changes.fire(newValue)
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    changes.advise(lifetime, handler)
    handler(value)
  }
}

fun <T> ISource<T>.asFlow(): Flow<T> = callbackFlow {
  val lifetime = Lifetime.Eternal.createNested()
  advise(lifetime) { trySend(it) }
  awaitClose { lifetime.terminate() }
}

fun <T : Any> ISource<T?>.adviseNotNull(lifetime: Lifetime, handler: (T) -> Unit) = advise(lifetime) { if (it != null) handler(it) }

/** A property that may have no value yet. */
class OptProperty<T : Any>(initial: T? = null) : ISource<T> {
  private val property = Property(initial)

  val valueOrNull: T?
    get() = property.value

  fun set(newValue: T) = property.set(newValue)

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) = property.adviseNotNull(lifetime, handler)
}

/** Calls [handler] with the next value only. */
fun <T> ISource<T>.adviseOnce(lifetime: Lifetime, handler: (T) -> Unit) {
  val once = lifetime.createNested()
  advise(once) {
    once.terminate()
    handler(it)
  }
}

/** Calls [handler] with each new value and the one before it. */
fun <T> ISource<T>.adviseWithPrev(lifetime: Lifetime, handler: (prev: T?, cur: T) -> Unit) {
  var prev: T? = null
  advise(lifetime) {
    handler(prev, it)
    prev = it
  }
}
