// Stand-in for the IDE platform's check box: a Swing check box.
package com.intellij.ui.components

import javax.swing.JCheckBox

class JBCheckBox(text: String? = null) : JCheckBox(text)
