package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.rd.platform.codeWithMe.C.I.PasswordHandler
import com.jetbrains.thinclient.connection.ConnectionRegistry
import com.jetbrains.thinclient.connection.Credentials

/** Answers an unattended host's password request with the credentials stored for the host's url. */
class ThinClientPasswordAuthHandler(private val hostUrl: String) : PasswordHandler {
  override fun password(hostUrl: String): String? = (ConnectionRegistry[this.hostUrl] as? Credentials)?.bytes
}
