package com.jetbrains.thinclient.flow

/** What the guest shows and does when the host ends the session. */
interface TerminationInfo {
  val message: String

  fun runAfterTermination()
}
