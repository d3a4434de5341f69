// Stand-in for the IDE platform's information on how to reach a host session.
package com.jetbrains.rd.platform.codeWithMe.b

import java.net.URI

/** A name given by the host. */
interface Named {
  fun C(): String?
}

class W(val uri: URI, private val name: Named?, private val hostFeatureEnabled: Boolean = false) {
  fun C(): Named? = name

  fun b(hostFeatureEnabled: Boolean): W = W(uri, name, hostFeatureEnabled)
}

/** The resolved connection: the information and the result of connecting. */
class z(private val info: W, val result: Any? = null) {
  fun b(): W = info
}
