package com.jetbrains.thinclient.unattendedHost.controlCenter

/** The control center's menu label: its popup closes when its window moves, unless the user turned that off. */
object UnattendedHostMenuLabelAction {
  @Volatile
  private var autoclosePopup = true

  fun shouldAutoclosePopup(): Boolean = autoclosePopup

  fun setAutoclosePopup(value: Boolean) {
    autoclosePopup = value
  }
}
