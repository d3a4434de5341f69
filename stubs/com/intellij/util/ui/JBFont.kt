// Stand-in for the IDE platform's scaled fonts.
package com.intellij.util.ui

import java.awt.Font

object JBFont {
  @JvmStatic
  fun label(): Font = Font(Font.DIALOG, Font.PLAIN, 13)

  @JvmStatic
  fun regular(): Font = label()

  @JvmStatic
  fun h1(): Font = label().deriveFont(Font.BOLD, 20f)
}
