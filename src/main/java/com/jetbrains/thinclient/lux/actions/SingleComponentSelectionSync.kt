/*
 * Keeps the highlight checkbox in step with each new selection.
 */
package com.jetbrains.thinclient.lux.actions

import com.intellij.ui.components.JBCheckBox
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder

internal class SingleComponentSelectionSync(private val checkBox: JBCheckBox): (LuxFrontendComponentHolder?) -> Unit {
 override fun invoke(selectedComponent: LuxFrontendComponentHolder?) {
 // Checked only when the selected component has a highlight color, so a null selection or a null
 // color unchecks it.
 checkBox.isSelected = selectedComponent?.panel?.highlighter?.color != null
 }
}
