/*
 * Writes each received string into the label's text, on the event dispatch thread via runInEdt.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.parts

import com.intellij.openapi.application.runInEdt
import com.jetbrains.ide.model.uiautomation.BeLabel

internal class PingLabelSetter(
  private val label: BeLabel,
) : (String) -> Unit {

  override fun invoke(text: String) {
    runInEdt {
      label.text.set(text)
    }
  }
}
