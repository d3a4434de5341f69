// Stand-in for the RPC framework's scheduler of protocol work.
package com.jetbrains.rd.framework

interface IScheduler {
  fun queue(action: () -> Unit)
}
