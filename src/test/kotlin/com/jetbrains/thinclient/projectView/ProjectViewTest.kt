/*
 * Checks the path ThinClientTreeVisitor finds through a bound RdProjectViewAsyncPane. It also
 * checks that the thin client's New action group is disabled without write access and enabled with
 * it.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import example.registerPlugin
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ProjectViewTest {
  private fun newEnabled(writeAccess: Boolean): Boolean {
    registerPlugin(writeAccess)
    // The plugin is registered with the given access before update runs on an event for an empty
    // Project.
    return AnActionEvent(object : Project {}).also { ThinClientWeighingNewActionGroup().update(it) }.presentation.isEnabled
  }

  @Test
  fun `the visitor finds the path through the pane and New needs write access`() {
    val pane = RdProjectViewAsyncPane()
    // Item 10 has no parent and item 20's parent is 10, so the path to 20 starts at the root: 10,
    // then 20.
    pane.items[10] = RdProjectViewAsyncPane.Item(null)
    pane.items[20] = RdProjectViewAsyncPane.Item(10)
    ThinClientProjectViewPaneBinding.bind(pane)
    assertEquals(listOf(10, 20), ThinClientTreeVisitor(pane, 20).path)
    assertEquals(false, newEnabled(writeAccess = false))
    assertEquals(true, newEnabled(writeAccess = true))
  }
}
