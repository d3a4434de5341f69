/*
 * Wraps an action toolbar as an active component and changes the toolbar's component in place to
 * be non-opaque and borderless each time it is requested.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.ui.ActiveComponent
import com.intellij.util.ui.JBUI
import javax.swing.JComponent

class TransparentToolbarComponent(private val rightActionToolbar: ActionToolbar) : ActiveComponent.Adapter() {
    override fun getComponent(): JComponent =
        rightActionToolbar.component.apply {
            isOpaque = false
            border = JBUI.Borders.empty()
        }
}
