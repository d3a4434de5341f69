// Stand-ins for the RPC model of a hint that the host asks the guest to show: its content, settings and where to show it.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Signal
import java.util.EnumSet

/**
 * Holds a hint's content, flags and timeout, plus an optional position context: editor, gutter,
 * component, selected tree item or screen point.
 */
enum class BeHintDisplayFlags {
  HideByEscape, HideByAnyKey, HideByLookupItemChange, HideByTextChange, HideByOtherHint, HideByScrolling,
  HideIfOutOfEditor, UpdateByScrolling, HideByMouseover, DontConsumeEscape, HideByCaretMove,
}

class BeHintSettings(val displayFlags: EnumSet<BeHintDisplayFlags>, val timeout: Int)

abstract class BePopupPositionContext

class BePopupPositionEditorContext(val editorId: TextControlId, val position: BePosition?) : BePopupPositionContext()

class BePopupPositionEditorGutterContext(val editorId: TextControlId, val line: Int, val horizontalOffset: Int, val position: BePosition?) :
  BePopupPositionContext()

class BePopupPositionTreeOrTableSelectedItemContext(val componentId: String) : BePopupPositionContext()

class BePopupPositionComponentContext(val componentId: String) : BePopupPositionContext()

class BePopupPositionScreenPointContext(val x: Int, val y: Int) : BePopupPositionContext()

class BeHint(val content: BeControl, val settings: BeHintSettings) {
  val context = OptProperty<BePopupPositionContext>()
  val onHidden = Signal<Unit>()
}
