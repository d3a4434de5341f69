package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.ui.components.JBLabel
import java.awt.Color

/** Shows the host's status in its color. */
open class StatusLabel : JBLabel() {
  fun updateStatus(text: String, color: Color) {
    this.text = text
    foreground = color
  }
}
