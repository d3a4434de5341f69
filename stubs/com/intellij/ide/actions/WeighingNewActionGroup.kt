// Stand-in for the IDE platform's "New" action group: enabled where there is a project.
package com.intellij.ide.actions

import com.intellij.openapi.actionSystem.AnActionEvent

open class WeighingNewActionGroup {
  open fun update(e: AnActionEvent) {
    e.presentation.isEnabled = e.project != null
  }
}
