package com.jetbrains.thinclient.lux.actions

import com.intellij.ui.components.JBCheckBox
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import java.awt.Color
import java.util.concurrent.atomic.AtomicReference

/** Inspects remote UI components: highlights the selected one, in a color of the user's choice. */
class LuxInspectorDialog {
  val selectedComponent = AtomicReference<LuxFrontendComponentHolder?>()
  val highlightCheckBox = JBCheckBox()
  private val selectionSync = SingleComponentSelectionSync(highlightCheckBox)
  private val highlightListener = SingleComponentCheckBoxListener(this)
  private val colorApplier = SingleComponentColorApplier(this)
  private val colorProvider = SingleComponentColorProvider(this)

  init {
    highlightCheckBox.addActionListener { highlightListener(highlightCheckBox) }
  }

  fun select(component: LuxFrontendComponentHolder?) {
    selectedComponent.set(component)
    selectionSync(component)
  }

  /** The color to start the chooser with: the selected component's highlight, else the default. */
  fun highlightColor(): Color = colorProvider()

  fun chooseColor(color: Color) = colorApplier(color)
}
