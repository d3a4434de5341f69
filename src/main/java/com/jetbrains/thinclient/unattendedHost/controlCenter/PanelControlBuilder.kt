/*
 * Builds a vertical grid with the header in one row and the tab control in a second row sized to
 * fill the remaining space.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.BeTabbedControl
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.thinclient.CodeWithMeGuestBundle

internal class PanelControlBuilder(private val header: BeControl, private val tabsBeControl: BeTabbedControl) : (VerticalGridBuilder) -> Unit {
    override fun invoke(verticalGrid: VerticalGridBuilder) {
        // Read before the rows are added; this same value is written back at the end.
        val autoclosePopup = UnattendedHostMenuLabelAction.shouldAutoclosePopup()

        verticalGrid.row {
            header
        }

        verticalGrid.row(BeSizingType.Fill) {
            tabsBeControl
        }

        // When a marker is present, the setting is left as it is and not written back.
        if (CodeWithMeGuestBundle.getMarker() != null) return

        UnattendedHostMenuLabelAction.setAutoclosePopup(autoclosePopup)
    }
}
