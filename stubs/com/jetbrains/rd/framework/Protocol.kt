// Stand-in for the RPC framework's protocol: a named endpoint over a wire that lives as long as its lifetime and holds its models.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

class Protocol(
  val name: String,
  val serializers: Serializers,
  val identity: Identities,
  val scheduler: IScheduler,
  val wire: IWire?,
  val lifetime: Lifetime,
) {
  constructor(name: String, lifetime: Lifetime) : this(name, Serializers(), Identities(IdKind.Client), DirectScheduler, null, lifetime)

  private val extensions = ConcurrentHashMap<Class<*>, Any>()

  fun <T : Any> getOrCreateExtension(type: Class<T>, create: () -> T): T = type.cast(extensions.getOrPut(type, create))

  private object DirectScheduler : IScheduler {
    override fun queue(action: () -> Unit) = action()
  }
}
