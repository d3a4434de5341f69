// Stand-in for the IDE platform's editor: its component and where its caret is.
package com.intellij.openapi.editor

import javax.swing.JComponent

data class LogicalPosition(val line: Int, val column: Int)

class CaretModel {
  var logicalPosition = LogicalPosition(0, 0)
}

interface Editor {
  val component: JComponent
  val caretModel: CaretModel
}
