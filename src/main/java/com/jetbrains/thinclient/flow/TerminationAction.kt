/*
 * Supplies a termination message looked up in the guest bundle on every read, and takes no action
 * after termination.
 */
package com.jetbrains.thinclient.flow

import com.jetbrains.thinclient.CodeWithMeGuestBundle

class TerminationAction : TerminationInfo {
  override val message: String
    get() = CodeWithMeGuestBundle.message(messageKey)

  override fun runAfterTermination() {
  }

  companion object {
    private val messageKey: String = ""
  }
}
