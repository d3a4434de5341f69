// Stand-in for the IDE platform's hint manager: shows hints in editors, gutters and at points.
package com.intellij.codeInsight.hint

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.ui.HintHint
import com.intellij.ui.HintListener
import com.intellij.ui.LightweightHint
import com.intellij.ui.awt.RelativePoint
import java.awt.Point
import java.util.EventObject
import javax.swing.JComponent

/**
 * Each show method here ignores flags and timeout, unlike the platform, where they decide when the
 * hint is hidden.
 */
class HintManagerImpl {
  fun showEditorHint(hint: LightweightHint, editor: Editor, point: Point, flags: Int, timeout: Int, reviveOnEditorChange: Boolean,
                     hintInfo: HintHint) = hint.show(RelativePoint(editor.component, point))

  fun showGutterHint(hint: LightweightHint, editor: Editor, lineNumber: Int, horizontalOffset: Int, flags: Int, timeout: Int,
                     reviveOnEditorChange: Boolean, hintInfo: HintHint) =
    hint.show(RelativePoint(editor.component, Point(horizontalOffset, lineNumber * LINE_HEIGHT)))

  fun showHint(component: JComponent, point: RelativePoint, flags: Int, timeout: Int, onHintHidden: Runnable) {
    val hint = LightweightHint(component)
    hint.addHintListener(object : HintListener {
      override fun hintHidden(event: EventObject) = onHintHidden.run()
    })
    hint.show(point)
  }

  companion object {
    private const val LINE_HEIGHT = 16
    private val instance = HintManagerImpl()

    @JvmStatic
    fun getInstanceImpl(): HintManagerImpl = instance

    /** Above the caret's line for [HintManager.ABOVE] (1), else below it. */
    @JvmStatic
    fun getHintPosition(hint: LightweightHint, editor: Editor, position: LogicalPosition, constraint: Short): Point =
      Point(position.column * CHAR_WIDTH, (position.line + if (constraint == 1.toShort()) 0 else 1) * LINE_HEIGHT)

    @JvmStatic
    fun createHintHint(editor: Editor, point: Point, hint: LightweightHint, constraint: Short): HintHint = HintHint(editor, point)

    private const val CHAR_WIDTH = 8
  }
}
