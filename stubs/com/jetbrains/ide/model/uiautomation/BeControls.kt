// Stand-ins for the RPC model's remote UI controls: each control's state is a property the host and guest share.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

open class BeControl {
  val visible: IProperty<ControlVisibility> = Property(ControlVisibility.Visible)
}

enum class ControlVisibility { Visible, Hidden }

enum class BeSizingType { Fit, Fill }

class BeLabel(text: String = "") : BeControl() {
  val text: IProperty<String> = Property(text)
}

class BeGrid(val rows: List<Pair<BeSizingType, BeControl>>) : BeControl()

class BeTabbedControl : BeControl()

enum class BePosition { TOP, BOTTOM, LEFT, RIGHT }
