// Stand-in for the IDE platform's scaled UI helpers.
package com.intellij.util.ui

import javax.swing.BorderFactory
import javax.swing.border.Border

object JBUI {
  object Borders {
    @JvmStatic
    fun empty(): Border = BorderFactory.createEmptyBorder()
  }
}
