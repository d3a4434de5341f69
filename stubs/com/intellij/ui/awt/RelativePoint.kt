// Stand-in for the IDE platform's point relative to a component, or on the screen.
package com.intellij.ui.awt

import java.awt.Component
import java.awt.Point
import javax.swing.SwingUtilities

class RelativePoint(val component: Component?, val point: Point) {
  constructor(screenPoint: Point) : this(null, screenPoint)

  val screenPoint: Point
    get() = Point(point).also { if (component != null && component.isShowing) SwingUtilities.convertPointToScreen(it, component) }
}
