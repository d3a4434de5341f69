package com.jetbrains.thinclient.unattendedHost

/** The session with an unattended host, when the guest has one. */
object UnattendedHostSession {
  @Volatile
  var key: String? = null

  /** The key of the current unattended host session; null without one. */
  fun flowKey(): String? = key
}
