package com.jetbrains.thinclient.connection

import com.intellij.openapi.util.Key
import com.jetbrains.rd.platform.codeWithMe.b.W

object ThinClientUserData {
  /** The application's user data with the information of the current connection. */
  val CONNECTION_INFO_KEY: Key<W> = Key.create("thinclient.connectionInfo")
}
