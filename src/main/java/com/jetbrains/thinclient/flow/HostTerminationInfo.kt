package com.jetbrains.thinclient.flow

import com.jetbrains.rd.platform.codeWithMe.b.I

/** The termination that the host described in [info]. */
class HostTerminationInfo(private val info: I) : TerminationInfo {
  override val message: String
    get() = info.b()

  override fun runAfterTermination() {
  }
}
