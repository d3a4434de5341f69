// Stand-ins for the RPC framework's serializers, identities and wire: what a protocol is made of.
package com.jetbrains.rd.framework

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** The serializers of the protocol's types, by type. */
class Serializers {
  private val registered = ConcurrentHashMap<Class<*>, Any>()

  fun register(type: Class<*>, serializer: Any) {
    registered[type] = serializer
  }
}

enum class IdKind { Client, Server }

/** Gives the ids of the protocol's entities: odd on the client, even on the server. */
class Identities(private val kind: IdKind) {
  private val next = AtomicLong(if (kind == IdKind.Client) 1 else 2)

  fun next(): Long = next.getAndAdd(2)
}

/** What carries the protocol's messages. */
interface IWire
