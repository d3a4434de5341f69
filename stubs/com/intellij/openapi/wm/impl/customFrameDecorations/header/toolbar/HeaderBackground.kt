// Stand-in for the IDE platform's main toolbar colors: a pressed or hovered header button is darker than the header.
package com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar

import com.intellij.openapi.actionSystem.ActionButtonComponent
import java.awt.Color
import javax.swing.JComponent

fun getHeaderBackgroundColor(component: JComponent, state: Int): Color =
  if (state == ActionButtonComponent.PUSHED) component.background.darker().darker() else component.background.darker()
