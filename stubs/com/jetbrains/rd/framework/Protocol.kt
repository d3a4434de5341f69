// Stand-in for the RPC framework's protocol: a named endpoint that lives as long as its lifetime and holds its models.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

class Protocol(val name: String, val lifetime: Lifetime) {
  private val extensions = ConcurrentHashMap<Class<*>, Any>()

  fun <T : Any> getOrCreateExtension(type: Class<T>, create: () -> T): T = type.cast(extensions.getOrPut(type, create))
}
