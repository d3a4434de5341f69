// Stand-in for the IDE platform's action event: where and with what data an action is updated or performed.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.Project
import java.awt.event.InputEvent

class AnActionEvent(
  val project: Project?,
  val presentation: Presentation = Presentation(),
  val dataContext: DataContext = DataContext(emptyMap()),
  val place: String = "",
  val inputEvent: InputEvent? = null,
) {
  companion object {
    @JvmStatic
    fun createFromInputEvent(event: InputEvent?, place: String, presentation: Presentation, dataContext: DataContext,
                             isContextMenuAction: Boolean, isActionToolbar: Boolean): AnActionEvent =
      AnActionEvent(CommonDataKeys.PROJECT.getData(dataContext), presentation, dataContext, place, event)
  }
}
