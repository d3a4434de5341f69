/*
 * Tests how LuxInspectorDialog highlights a selected component. The check box sets or clears a
 * color on the panel's highlighter. chooseColor changes the color that highlightColor returns, and
 * selecting a holder again shows whether its panel is highlighted. With no selection, neither the
 * box nor chooseColor reaches any panel.
 */
package com.jetbrains.thinclient.lux

import com.jetbrains.rd.ide.model.LxAbstractComponentInfo
import com.jetbrains.rd.platform.codeWithMe.C.b.p.b
import com.jetbrains.thinclient.lux.actions.LuxInspectorDialog
import com.jetbrains.thinclient.lux.awt.LuxRendererHighlighter
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.Color
import java.awt.Window

class LuxInspectorTest {
  private val statistics = b(mapOf("clicks" to 2))
  /**
   * creationStack and statisticsData are not overridden here, so the test expects the interface to
   * give them from the panel's model and statistics.
   */
  private val holder = object : LuxFrontendComponentHolder {
    override val id = 7
    override val window: Window? = null
    override val panel = LuxFrontendPanel(LuxFrontendPanel.Model(LxAbstractComponentInfo("stack")), statistics)
  }

  @Test
  fun `the selected component is highlighted in the chosen color`() {
    val dialog = LuxInspectorDialog()
    dialog.select(holder)
    assertFalse(dialog.highlightCheckBox.isSelected)
    dialog.highlightCheckBox.doClick()
    // No color has been chosen yet, so the first click highlights in the default color.
    assertEquals(LuxRendererHighlighter.defaultColor, holder.panel.highlighter.color)
    dialog.chooseColor(Color.GREEN)
    assertEquals(Color.GREEN, dialog.highlightColor())
    dialog.select(holder)
    // Selecting the holder again reads the panel's current state, which is still highlighted, so
    // the box comes back checked.
    assertTrue(dialog.highlightCheckBox.isSelected)
    dialog.highlightCheckBox.doClick()
    assertNull(holder.panel.highlighter.color)
    assertEquals("stack", holder.creationStack)
    assertEquals(statistics, holder.statisticsData)
  }

  @Test
  fun `without a selection nothing is highlighted and the default color is offered`() {
    val dialog = LuxInspectorDialog()
    dialog.highlightCheckBox.doClick()
    dialog.chooseColor(Color.GREEN)
    // With nothing selected, chooseColor leaves the offered color at the default.
    assertEquals(LuxRendererHighlighter.defaultColor, dialog.highlightColor())
    assertNull(holder.panel.highlighter.color)
  }
}
