/*
 * Binds a label to a latency property. Invoking it with a label subscribes a
 * LatencyContainerSetter for that label and the shared grid.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.parts

import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.thinclient.diagnostics.ThinClientNetworkLatency

internal class LatencyLabelBinder(
  private val networkLatency: IPropertyView<ThinClientNetworkLatency>,
  private val lifetime: Lifetime,

  private val container: BeGrid,
) : (BeLabel) -> Unit {
  override operator fun invoke(label: BeLabel) {
    // The subscription ends with lifetime. Each call adds another subscriber, so binding the same
    // label twice updates it twice per value.
    networkLatency.advise(lifetime, LatencyContainerSetter(label, container)
    )
  }
}
