/*
 * Applies a checkbox toggle to the highlight of the inspector dialog's selected component.
 */
package com.jetbrains.thinclient.lux.actions

import com.intellij.ui.components.JBCheckBox
import com.jetbrains.thinclient.lux.awt.LuxRendererHighlighter

internal class SingleComponentCheckBoxListener(private val dialog: LuxInspectorDialog): (JBCheckBox) -> Unit {
 override fun invoke(checkBox: JBCheckBox) {
 val componentHolder = dialog.selectedComponent.get() ?: return
 val panel = componentHolder.panel ?: return
 val highlighter = panel.highlighter

 // A null color turns highlighting off; checking restores the default color, not a color chosen
 // earlier.
 highlighter.color = if (checkBox.isSelected) LuxRendererHighlighter.defaultColor else null
 }
}
