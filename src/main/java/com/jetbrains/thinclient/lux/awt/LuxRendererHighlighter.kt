package com.jetbrains.thinclient.lux.awt

import java.awt.Color
import javax.swing.JComponent

/** Paints a component's highlight in [color]; null paints none. */
class LuxRendererHighlighter(private val component: JComponent) {
  var color: Color? = null
    set(value) {
      field = value
      component.repaint()
    }

  companion object {
    val defaultColor: Color = Color(255, 0, 0, 96)
  }
}
