package com.jetbrains.thinclient.lux.swing

import com.jetbrains.rd.ide.model.LxAbstractComponentInfo
import com.jetbrains.rd.platform.codeWithMe.C.b.p.b
import com.jetbrains.thinclient.lux.awt.LuxRendererHighlighter
import javax.swing.JPanel

/** The guest's panel that renders one remote UI component. */
class LuxFrontendPanel(val model: Model, val statisticsData: b?) : JPanel() {
  val highlighter = LuxRendererHighlighter(this)

  class Model(val info: LxAbstractComponentInfo)
}
