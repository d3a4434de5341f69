// Stand-in for the IDE platform's action.
package com.intellij.openapi.actionSystem

abstract class AnAction {
  open fun update(e: AnActionEvent) {
  }

  abstract fun actionPerformed(e: AnActionEvent)
}
