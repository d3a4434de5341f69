// Stand-in for the IDE platform's states of a wire to the host: still connecting (z), connected (Y), failed on the server (J),
// rejected by the host (N, with the reason) or failed (w, with the error).
package com.jetbrains.rd.platform.codeWithMe.C

sealed interface H

object z : H {
  /** The state itself, as the platform's code names it. */
  val p: z
    get() = this
}

class Y : H

class J : H

class N(private val reason: String) : H {
  fun b(): String = reason
}

class w(private val error: Throwable) : H {
  fun b(): Throwable = error
}
