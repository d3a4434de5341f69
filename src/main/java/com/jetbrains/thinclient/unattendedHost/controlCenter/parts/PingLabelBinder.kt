/*
 * Binds a label to a string property: each string the property emits is written into the label
 * through a PingLabelSetter, until lifetime ends.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.parts

import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView

internal class PingLabelBinder(
  private val pingLabelProperty: IPropertyView<String>,
  private val lifetime: Lifetime,
) : (BeLabel) -> Unit {
  override operator fun invoke(label: BeLabel) {
    pingLabelProperty.advise(lifetime, PingLabelSetter(label))
  }
}
