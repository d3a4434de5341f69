// Stand-in for the IDE platform's information on how to reach a host session.
package com.jetbrains.rd.platform.codeWithMe.b

import com.jetbrains.rd.platform.codeWithMe.C.v
import java.net.URI

/** A name given by the host. */
interface Named {
  fun C(): String?
}

class W(
  val sessionId: String,
  val uri: URI,
  val guestName: Named?,
  val features: Set<*>,
  private val landscape: Named?,
  val relays: List<*>?,
  val joinResult: Any?,
  val sessionTokenHandler: v?,
  val hostFeatureEnabled: Boolean = false,
) {
  fun C(): Named? = landscape

  fun b(hostFeatureEnabled: Boolean): W =
    W(sessionId, uri, guestName, features, landscape, relays, joinResult, sessionTokenHandler, hostFeatureEnabled)
}

/** The resolved connection: the information and the result of connecting. */
class z(private val info: W, val result: Any? = null) {
  fun b(): W = info
}
