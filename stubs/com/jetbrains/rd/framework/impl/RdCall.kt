// Stand-in for the RPC framework's call: the guest starts it, the host's handler answers.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import java.util.concurrent.CancellationException

class RdCall<TReq, TRes> {
  @Volatile
  private var handler: (suspend (TReq) -> TRes)? = null

  /** What the host side does: sets the handler that answers the calls. */
  fun set(handler: suspend (TReq) -> TRes) {
    this.handler = handler
  }

  suspend fun startSuspending(lifetime: Lifetime, request: TReq, scheduler: EdtScheduler? = null): TRes {
    if (!lifetime.isAlive) throw CancellationException("the call's lifetime ended")
    val answer = handler ?: throw IllegalStateException("no host answers this call")
    return answer(request)
  }
}
