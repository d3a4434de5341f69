// Stand-in for the IDE platform's token of an open session.
package com.jetbrains.rd.platform.codeWithMe.C.b.b

import java.net.URI

class b(val uri: URI, val sessionId: String)
