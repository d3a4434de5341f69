// Stand-ins for the IDE platform's hints: a component shown at a point until hidden, with listeners of its hiding.
package com.intellij.ui

import com.intellij.openapi.editor.Editor
import com.intellij.ui.awt.RelativePoint
import java.awt.Color
import java.awt.Point
import java.util.EventListener
import java.util.EventObject
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent

interface HintListener : EventListener {
  fun hintHidden(event: EventObject)
}

open class LightweightHint(val component: JComponent) {
  private val listeners = CopyOnWriteArrayList<HintListener>()

  var shownAt: RelativePoint? = null
    private set

  /**
   * Only records the point and displays nothing, unlike the platform's hint, which puts its
   * component on screen.
   */
  fun show(point: RelativePoint) {
    shownAt = point
  }

  fun hide() {
    if (shownAt == null) return
    shownAt = null
    listeners.forEach { it.hintHidden(EventObject(this)) }
  }

  fun addHintListener(listener: HintListener) {
    listeners.add(listener)
  }

  fun removeHintListener(listener: HintListener) {
    listeners.remove(listener)
  }
}

class HintHint(val editor: Editor?, val point: Point) {
  var showImmediately = false
    private set
  var textBackground: Color? = null
    private set
  var borderColor: Color? = null
    private set

  fun setShowImmediately(value: Boolean): HintHint = apply { showImmediately = value }
  fun setTextBg(color: Color?): HintHint = apply { textBackground = color }
  fun setBorderColor(color: Color?): HintHint = apply { borderColor = color }
}
