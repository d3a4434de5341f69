// Stand-in for the IDE platform's look of action buttons: paints the button's background.
package com.intellij.openapi.actionSystem.ex

import java.awt.Graphics
import javax.swing.JComponent

open class ActionButtonLook {
  fun paintBackground(g: Graphics, component: JComponent) {
    g.color = component.background
    g.fillRect(0, 0, component.width, component.height)
  }

  fun updateUI() {
  }

  companion object {
    @JvmField
    val SYSTEM_LOOK = ActionButtonLook()
  }
}
