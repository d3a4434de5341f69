// Stand-in for the IDE platform's hint colors and the label that hints are made of.
package com.intellij.codeInsight.hint

import java.awt.Color
import javax.swing.JLabel

object HintUtil {
  open class HintLabel : JLabel()

  @JvmStatic
  fun getHintBorderColor(): Color = Color.GRAY

  @JvmStatic
  fun getInformationColor(): Color = Color(0xF7, 0xF7, 0xF7)
}
