// Stand-in for the IDE platform's action toolbar: a Swing component holding action buttons.
package com.intellij.openapi.actionSystem

import java.awt.Component
import java.awt.Dimension
import javax.swing.JComponent

interface ActionToolbar {
  val component: JComponent

  fun updateActionsImmediately() {
  }

  companion object {
    @JvmField
    val DEFAULT_MINIMUM_BUTTON_SIZE = Dimension(22, 22)

    /** The toolbar that holds [component], found among its parents. */
    @JvmStatic
    fun findToolbarBy(component: Component): ActionToolbar? =
      generateSequence<Component>(component) { it.parent }.filterIsInstance<ActionToolbar>().firstOrNull()
  }
}
