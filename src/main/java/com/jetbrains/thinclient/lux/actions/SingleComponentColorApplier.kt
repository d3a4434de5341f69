/*
 * Sets a picked color on the selected component's highlighter, and does nothing when there is no
 * selection, panel or highlighter.
 */
package com.jetbrains.thinclient.lux.actions

import java.awt.Color

internal class SingleComponentColorApplier(private val dialog: LuxInspectorDialog) : (Color) -> Unit {
 override fun invoke(color: Color) {
 val componentHolder = dialog.selectedComponent.get() ?: return
 val panel = componentHolder.panel ?: return
 val highlighter = panel.highlighter ?: return

 highlighter.color = color
 }
}
