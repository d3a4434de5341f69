// Stand-ins for the IDE platform's builders of remote UI controls.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeSizingType

class VerticalGridBuilder {
  private val rows = mutableListOf<Pair<BeSizingType, BeControl>>()

  fun row(sizing: BeSizingType = BeSizingType.Fit, control: () -> BeControl) {
    rows.add(sizing to control())
  }

  fun build(): BeGrid = BeGrid(rows.toList())
}

class TabBuilder
