/*
 * New-action group that keeps the base enablement and also requires write access while project
 * view panes are bound.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.ide.actions.WeighingNewActionGroup
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.thinclient.services.ThinClientPermissionHost

class ThinClientWeighingNewActionGroup : WeighingNewActionGroup() {
  override fun update(e: AnActionEvent) {
    super.update(e)
    // Without a project, the base result stays unchanged.
    e.project ?: return
    // Unbound panes add no further check.
    e.presentation.isEnabled = e.presentation.isEnabled && if (ThinClientProjectViewPaneBinding.boundPanes() != null) {
      ThinClientPermissionHost.getInstance().hasWriteAccess()
    } else true
  }
}
