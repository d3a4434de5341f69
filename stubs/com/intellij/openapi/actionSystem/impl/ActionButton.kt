// Stand-in for the IDE platform's button of an action.
package com.intellij.openapi.actionSystem.impl

import javax.swing.JButton

open class ActionButton : JButton()
