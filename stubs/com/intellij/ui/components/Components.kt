// Stand-ins for the IDE platform's check box and label: Swing components.
package com.intellij.ui.components

import javax.swing.Icon
import javax.swing.JCheckBox
import javax.swing.JLabel

class JBCheckBox(text: String? = null) : JCheckBox(text)

open class JBLabel(icon: Icon? = null) : JLabel(icon)
