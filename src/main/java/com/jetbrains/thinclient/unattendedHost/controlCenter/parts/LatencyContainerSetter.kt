/*
 * Receives each latency value and hands it to a new LatencyLabelUpdate, which writes the label
 * text and may reveal the grid.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.parts

import com.intellij.openapi.application.runInEdt
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.thinclient.diagnostics.ThinClientNetworkLatency

internal class LatencyContainerSetter(
  private val label: BeLabel,
  private val container: BeGrid,
) : (ThinClientNetworkLatency) -> Unit {

  override fun invoke(latency: ThinClientNetworkLatency) {
    // runInEdt runs the update on the event dispatch thread, so the label and grid are only
    // changed there.
    runInEdt {
      LatencyLabelUpdate(
        latency,
        container,
        label,
      ).invoke()
    }
  }
}
