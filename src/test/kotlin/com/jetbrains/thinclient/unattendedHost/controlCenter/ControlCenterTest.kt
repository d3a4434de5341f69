/*
 * Tests parts of the control center: the latency and ping label binders, the closer that cancels a
 * popup when the window changes, and the panel and toolbar builders. Binders are built from their
 * source and lifetime and then invoked on a label. PanelControlBuilder is invoked on a grid
 * builder.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.ui.popup.JBPopup
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.BeTabbedControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.thinclient.diagnostics.ThinClientNetworkLatency
import com.jetbrains.thinclient.unattendedHost.controlCenter.parts.LatencyLabelBinder
import com.jetbrains.thinclient.unattendedHost.controlCenter.parts.PingLabelBinder
import com.jetbrains.thinclient.unattendedHost.controlCenter.parts.setDetached
import example.flushEdt
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import javax.swing.JPanel

class ControlCenterTest {
  @Test
  fun `the latency shows once measured and the ping at once`() {
    val latency = Property<ThinClientNetworkLatency>(ThinClientNetworkLatency.NotInitialized)
    val label = BeLabel()
    // The container starts hidden so the test can see the binder show it once a latency is
    // measured.
    val container = BeGrid(emptyList()).apply { visible.set(ControlVisibility.Hidden) }
    LatencyLabelBinder(latency, Lifetime.Eternal, container)(label)
    // Each check follows flushEdt, so the test expects the binder's updates to the label and the
    // container to have been applied by then.
    flushEdt()
    assertEquals(ControlVisibility.Hidden, container.visible.value)
    assertEquals("-", label.text.value)
    latency.set(ThinClientNetworkLatency.Measured(30))
    flushEdt()
    assertEquals(ControlVisibility.Visible, container.visible.value)
    assertEquals("30 ms", label.text.value)

    val pingLabel = BeLabel()
    // The ping binder takes no container and shows the property's text as it is.
    PingLabelBinder(Property("5 ms"), Lifetime.Eternal)(pingLabel)
    flushEdt()
    assertEquals("5 ms", pingLabel.text.value)
  }

  @Test
  fun `a moved window closes an attached popup and leaves a detached one`() {
    fun cancelledWhenMoved(detached: Boolean): Boolean {
      var cancelled = false
      // Autoclose is turned on for both calls, so only the detached flag decides whether the popup
      // is cancelled.
      UnattendedHostMenuLabelAction.setAutoclosePopup(true)
      setDetached(detached)
      // The resize event is passed as null, and the popup only records whether cancel was called.
      DetachedPopupCloser(object : JBPopup { override fun cancel() { cancelled = true } }).componentResized(null)
      // Resets the detached flag so the next call, and later tests, start attached.
      setDetached(false)
      return cancelled
    }
    assertEquals(true, cancelledWhenMoved(detached = false))
    assertEquals(false, cancelledWhenMoved(detached = true))
  }

  @Test
  fun `the panel has the header and the tabs and the toolbar is transparent`() {
    val header = BeLabel("host")
    val tabs = BeTabbedControl()
    val grid = VerticalGridBuilder().also { PanelControlBuilder(header, tabs)(it) }.build()
    // Rows are compared in order: first the header sized Fit, then the tabs sized Fill.
    assertEquals(listOf(BeSizingType.Fit to header, BeSizingType.Fill to tabs), grid.rows)
    val toolbar = object : ActionToolbar { override val component = JPanel() }
    // A component that is not opaque does not paint its background, so whatever lies behind the
    // toolbar shows through.
    assertFalse(TransparentToolbarComponent(toolbar).getComponent().isOpaque)
  }
}
