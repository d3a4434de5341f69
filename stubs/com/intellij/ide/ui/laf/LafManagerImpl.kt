// Stand-in for the IDE platform's look-and-feel manager: its default font is the Swing default label font.
package com.intellij.ide.ui.laf

import com.intellij.ide.ui.LafManager
import java.awt.Font
import javax.swing.UIManager

class LafManagerImpl : LafManager() {
  fun getDefaultFont(): Font? = UIManager.getFont("Label.font")
}
