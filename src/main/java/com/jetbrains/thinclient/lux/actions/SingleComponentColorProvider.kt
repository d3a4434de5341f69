/*
 * Reports the selected component's highlight color, falling back to the default when nothing is
 * selected or highlighting is off.
 */
package com.jetbrains.thinclient.lux.actions

import com.jetbrains.thinclient.lux.awt.LuxRendererHighlighter
import java.awt.Color

internal class SingleComponentColorProvider(private val dialog: LuxInspectorDialog) : () -> Color {
 override fun invoke() = dialog.selectedComponent.get()?.panel?.highlighter?.color ?: LuxRendererHighlighter.defaultColor
}
