// Stand-in for the IDE platform's wire over an open transport session, and the client sessions made from wires.
package com.jetbrains.rd.platform.codeWithMe.C.I

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.C.B
import com.jetbrains.rd.platform.codeWithMe.C.Y
import com.jetbrains.rd.platform.codeWithMe.C.Z
import com.jetbrains.rd.platform.codeWithMe.C.b.C.B as TransportSession
import com.jetbrains.rd.platform.codeWithMe.b.Named
import com.jetbrains.rdclient.protocol.RdDispatcher
import com.jetbrains.rd.util.lifetime.Lifetime

/** Answers the host's password request. */
fun interface PasswordHandler {
  fun password(hostUrl: String): String?
}

class f(
  val lifetime: Lifetime,
  val dispatcher: RdDispatcher,
  val name: String,
  val clientId: ClientId,
  val transport: TransportSession,
  val compress: Boolean,
  val certificate: Any?,
  val onMessage: (Any?, Any?, Any?) -> Unit,
  val passwordHandler: PasswordHandler,
  val hostName: Named?,
) : Z() {
  init {
    b().set(Y())
  }
}

/** A wire that lives for [lifetime]. */
class l(val wire: Z, val lifetime: Lifetime)

object b {
  fun d(wire: l): B = B(wire.wire, wire.lifetime)
}
