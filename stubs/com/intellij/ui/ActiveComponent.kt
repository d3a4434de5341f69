// Stand-in for the IDE platform's active component of a popup title.
package com.intellij.ui

import javax.swing.JComponent

interface ActiveComponent {
  fun getComponent(): JComponent

  abstract class Adapter : ActiveComponent
}
