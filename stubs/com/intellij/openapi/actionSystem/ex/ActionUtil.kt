// Stand-in for the IDE platform's action helpers: updates an action before performing it.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

object ActionUtil {
  /** Updates [action] for [event]; true when it may be performed. */
  @JvmStatic
  fun lastUpdateAndCheckDumb(action: AnAction, event: AnActionEvent, visibilityMatters: Boolean): Boolean {
    action.update(event)
    return event.presentation.isEnabled
  }

  @JvmStatic
  fun performDumbAwareWithCallbacks(action: AnAction, event: AnActionEvent, performRunnable: Runnable) = performRunnable.run()
}
