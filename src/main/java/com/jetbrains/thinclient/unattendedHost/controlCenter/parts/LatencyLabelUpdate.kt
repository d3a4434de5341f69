/*
 * Applies one latency value to the UI: it shows the grid and sets the label text from the value's
 * string form.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.parts

import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.thinclient.diagnostics.ThinClientNetworkLatency

internal class LatencyLabelUpdate(
  private val latency: ThinClientNetworkLatency,

  private val container: BeGrid,
  private val label: BeLabel,
) : () -> Unit {
  override operator fun invoke() {
    container.visible.run {
      // NotInitialized leaves visibility untouched instead of hiding the grid, so once shown the
      // grid stays visible.
      if (latency !is ThinClientNetworkLatency.NotInitialized) {
        set(ControlVisibility.Visible)
      }
    }

    // The text is set for every value, NotInitialized included.
    label.text.set(latency.asString())
  }
}
