// Stand-in for the IDE platform's termination info that the host sends when it ends a session.
package com.jetbrains.rd.platform.codeWithMe.b

class I(private val message: String) {
  fun b(): String = message
}
