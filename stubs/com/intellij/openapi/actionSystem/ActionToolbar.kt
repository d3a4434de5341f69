// Stand-in for the IDE platform's action toolbar: a Swing component holding action buttons.
package com.intellij.openapi.actionSystem

import javax.swing.JComponent

interface ActionToolbar {
  val component: JComponent
}
