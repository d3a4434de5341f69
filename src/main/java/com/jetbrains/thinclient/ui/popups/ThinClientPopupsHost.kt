package com.jetbrains.thinclient.ui.popups

/** The flow state of the guest's popups: active while the guest shows the host's popups, and the count of pending hints. */
object ThinClientPopupsHost {
  @Volatile
  private var active = 1

  @Volatile
  private var pending = 0

  fun flowState(): Int = active

  fun counter(): Int = pending

  fun setCounter(value: Int) {
    pending = value
  }
}
