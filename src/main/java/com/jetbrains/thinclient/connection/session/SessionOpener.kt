/*
 * Refuses a blank session id with SessionOpenException; otherwise returns a new b built from the
 * URI and that id.
 */
package com.jetbrains.thinclient.connection.session

import com.jetbrains.rd.platform.codeWithMe.C.b.b.b
import com.jetbrains.thinclient.connection.errors.SessionOpenException
import java.net.URI

/** Opens a joined session at the host. */
object SessionOpener {
  fun openSession(uri: URI, sessionId: String): b {
    if (sessionId.isBlank()) throw SessionOpenException("no session id for $uri")
    return b(uri, sessionId)
  }
}
