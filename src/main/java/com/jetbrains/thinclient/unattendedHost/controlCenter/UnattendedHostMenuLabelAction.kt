package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.util.Key

/** The control center's menu label: its popup closes when its window moves, unless the user turned that off. */
object UnattendedHostMenuLabelAction {
  @Volatile
  private var autoclosePopup = true

  fun shouldAutoclosePopup(): Boolean = autoclosePopup

  fun setAutoclosePopup(value: Boolean) {
    autoclosePopup = value
  }

  /** The presentation's client property with the host's status. */
  val STATUS_KEY: Key<StatusLabelUpdate> = Key.create("UnattendedHostMenuLabelAction.status")
}
