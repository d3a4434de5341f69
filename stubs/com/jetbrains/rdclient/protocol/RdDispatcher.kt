// Stand-in for the IDE platform's dispatcher of protocol messages: runs them in order while its lifetime lasts.
package com.jetbrains.rdclient.protocol

import com.jetbrains.rd.framework.IScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive

class RdDispatcher(private val lifetime: Lifetime) : IScheduler {
  override fun queue(action: () -> Unit) {
    if (lifetime.isAlive) synchronized(this) { action() }
  }
}
