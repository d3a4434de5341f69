package com.jetbrains.thinclient.flow

import com.jetbrains.rd.platform.codeWithMe.b.I

/** The termination that the host described in [info]. */
class FieldWatcher(private val info: I) : LinkHandler {
  override val message: String
    get() = info.b()

  override fun runAfterTermination() {
  }
}
