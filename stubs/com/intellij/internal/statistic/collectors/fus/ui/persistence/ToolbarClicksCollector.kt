// Stand-in for the IDE platform's toolbar click statistics: writes each click to the log.
package com.intellij.internal.statistic.collectors.fus.ui.persistence

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.diagnostic.Logger
import java.awt.event.InputEvent

object ToolbarClicksCollector {
  @JvmStatic
  fun record(action: AnAction, place: String, event: InputEvent, dataContext: DataContext) =
    Logger.getInstance(ToolbarClicksCollector::class.java).info("toolbar click: ${action.javaClass.name} at $place")
}
