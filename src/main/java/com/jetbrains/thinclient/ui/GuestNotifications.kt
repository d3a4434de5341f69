package com.jetbrains.thinclient.ui

/** The notifications that the guest shows. */
object GuestNotifications {
  enum class DisplayId(val value: String) {
    ConnectionLost("guest.connection.lost"),
    SessionTerminated("guest.session.terminated"),
  }
}
