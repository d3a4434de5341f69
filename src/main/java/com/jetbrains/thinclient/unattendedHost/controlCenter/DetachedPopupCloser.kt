/*
 * Cancels the given popup whenever the component it listens to is resized or moved, unless the
 * autoclose setting is off or isDetached() returns true.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.ui.popup.JBPopup
import com.jetbrains.thinclient.unattendedHost.controlCenter.parts.isDetached
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent

class DetachedPopupCloser(private val popup: JBPopup) : ComponentAdapter() {
    override fun componentResized(e: ComponentEvent?) {
        // Both handlers use the same guard, so a change to the closing rule has to be made in
        // each.
        if (UnattendedHostMenuLabelAction.shouldAutoclosePopup().not() || isDetached()) return
        popup.cancel()
    }

    override fun componentMoved(e: ComponentEvent?) {
        if (UnattendedHostMenuLabelAction.shouldAutoclosePopup().not() || isDetached()) return

        popup.cancel()
    }
}
