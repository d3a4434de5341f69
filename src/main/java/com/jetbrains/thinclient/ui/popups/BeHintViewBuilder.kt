/*
 * Builds a Swing hint from a BeHint model and shows it through HintManagerImpl, at a place chosen
 * from the model's position context. The constructor renders the content with getView, copies
 * display flags and timeout from the settings, and hides any ActionButton inside the content.
 * show() then waits for the focus data context and dispatches to the editor, gutter or
 * screen-point path. Editor and gutter paths wrap the content in a LightweightHint that closes
 * when the model's onHidden fires, while the point path relies on HintManagerImpl's hide callback.
 */
package com.jetbrains.thinclient.ui.popups

import com.intellij.codeInsight.hint.HintManagerImpl
import com.intellij.codeInsight.hint.HintUtil
import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.impl.ActionButton
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.ui.HintHint
import com.intellij.ui.HintListener
import com.intellij.ui.LightweightHint
import com.intellij.ui.awt.RelativePoint
import com.intellij.util.getApplication
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.ide.model.BeHint
import com.jetbrains.rd.ide.model.BeHintDisplayFlags
import com.jetbrains.rd.ide.model.BeHintSettings
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorGutterContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BePopupPositionTreeOrTableSelectedItemContext
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.ui.bindable.views.contextProviders.BeContextProvider
import com.jetbrains.rd.ui.bindable.views.listControl.utils.tryGetSelectedItemBounds
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rdclient.editors.toEditor
import com.jetbrains.thinclient.CodeWithMeGuestBundle
import java.awt.Component
import java.awt.Container
import java.awt.KeyboardFocusManager
import java.awt.Point
import java.util.EnumSet
import java.util.EventObject
import javax.swing.JComponent

/**
 * Each instance serves one BeHint, and its lifetime bounds both the rendered view and the onHidden
 * subscription.
 */
class BeHintViewBuilder(private val beHint: BeHint, private val lifetime: Lifetime) {
  companion object {
    /**
     * Filled once when the companion initializes, so it is ready before any decodeString call
     * reads it.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Ten lazily filled slots, indexed by the same slot number as encryptedStrings; a null entry
     * means that slot has not been decoded yet.
     */
    private val stringCache = arrayOfNulls<String?>(10)
    private val logger = Logger.getInstance(BeHintViewBuilder::class.java)


    /**
     * Looked up by the low byte of an entry's first character, and the value found is subtracted
     * from both key bytes in decodeString.
     */
    private val decodeTable: IntArray = intArrayOf(
      0x2, 0x2b, 0xa2, 0x87, 0xd2, 0x56, 0x9d, 0xf4, 0x37, 0xa5, 0x81,
      0xfd, 0xbd, 0x3d, 0xd6, 0x16, 0xef, 0x55, 0x34, 0x6c, 0x20, 0xce,
      0x30, 0xac, 0x38, 0xbf, 0xaf, 0x2d, 0x28, 0xca, 0x4a, 0x77, 0x92,
      0x26, 0x27, 0x4d, 0xa7, 0xc6, 0x3, 0xbc, 0xb7, 0x6e, 0x85, 0x5a,
      0xd9, 0xf1, 0xa9, 0x33, 0x3e, 0xae, 0x48, 0x72, 0xea, 0x3c, 0x50,
      0xab, 0x2f, 0x79, 0x9e, 0xe8, 0x65, 0xcd, 0x91, 0x4f, 0x2e, 0x5c,
      0xf6, 0x29, 0xd, 0xb1, 0xdd, 0xfe, 0x17, 0xb0, 0x45, 0xcb, 0x44,
      0x68, 0x3f, 0x8c, 0xd0, 0x7b, 0x0, 0x24, 0xb3, 0x90, 0xc8, 0x22,
      0xa1, 0xd4, 0xbb, 0xa6, 0x39, 0x88, 0x23, 0xf, 0x76,
      0xfa, 0x31, 0xf7, 0xc, 0x98,
      0x54, 0x9a, 0xf0, 0xdf, 0x97, 0x46, 0xaa,
      0x6a, 0xee, 0x43, 0x51, 0x53, 0xd8, 0xb5, 0x35, 0xc9,
      0x42, 0xa4, 0x49, 0x64, 0xf5, 0xfc, 0x95,
      0x14, 0x1, 0xe7, 0x75, 0xb, 0x7,
      0x69, 0x2a, 0x4c, 0xd5, 0xf2, 0x6d,
      0x4e, 0xcf, 0xdb, 0x13, 0xbe, 0xc4, 0x84,
      0x9b, 0x94, 0x1b, 0x9c, 0x5, 0x82, 0xc7, 0xfb,
      0xba, 0xe1, 0x93, 0x7e, 0xb4, 0x8f, 0x36, 0x9f, 0xe,
      0x71, 0x52, 0x8e, 0x83, 0x32, 0x8d, 0xc2,
      0x2c, 0xec, 0x6, 0xe9, 0x57, 0x1a, 0xad,
      0x61, 0x1f, 0x89, 0xb8, 0x19, 0x9, 0x60, 0x3b,
      0xa8, 0x1c, 0xa0, 0x11, 0x6b, 0x5e,
      0x67, 0x7f, 0xe3, 0xed, 0x80, 0xde, 0x1d,
      0x74, 0xff, 0x5d, 0xda, 0x96, 0x21, 0x58, 0xe5,
      0x10, 0xd7, 0x15, 0x66, 0x70, 0xa,
      0x8, 0x7d, 0xf8, 0x1e, 0xc3, 0xd1,
      0x59, 0xa3, 0x8a, 0x40, 0xe0, 0x7a, 0xb2,
      0x18, 0x62, 0x5b, 0x3a, 0xc1, 0xe6,
      0x41, 0x6f, 0xf9, 0xb9, 0xc5, 0x86,
      0xe2, 0xf3, 0xc0, 0xdc, 0x5f, 0x12, 0x73, 0x8b,
      0x4, 0xb6, 0xe4, 0x99, 0x7c, 0x63, 0xcc, 0x78,
      0x47, 0x4b, 0x25, 0xd3, 0xeb
    )

    // Splits the packed segments into chunks (first chunk 6 chars, later ones prefixed by their length) and unmasks each chunk
    private fun unpackStrings(): Array<String?> {
      val result = arrayOfNulls<String>(10)
      val chunkKey = intArrayOf(58, 52, 70, 122, 79, 24, 51)
      var index = 0
      // Each pair holds a packed segment and a base value XORed into every key byte for that
      // segment; results from both segments land in one array, in order.
      for ((packed, keyBase) in listOf("" to 2, "" to 70)) {
        var chunkLength = 6
        var pos = 0
        while (true) {
          val chars = packed.substring(pos, pos + chunkLength).toCharArray()
          for (j in chars.indices) {
            // j restarts at zero for every chunk, so the seven-value key lines up with the chunk's
            // start rather than the segment's.
            chars[j] = (chars[j].code xor (keyBase xor chunkKey[j % 7])).toChar()
          }
          result[index++] = String(chars).intern()
          pos += chunkLength
          // The loop ends only when a chunk ends at or past the segment's end; otherwise the next
          // character is read as a length.
          if (pos >= packed.length) break
          // This character is a length prefix, not data: its code sets the next chunk's size, and
          // pos then steps past it.
          chunkLength = packed[pos].code
          pos++
        }
      }
      return result
    }

    // Decodes an entry of the string table lazily and caches the result
    private fun decodeString(index: Int, key: Int, seed: Int): String {
      // The slot comes from seed XOR index XOR 0x128e, masked to 16 bits, and is used both to read
      // the packed string and to index the cache.
      val slot = ((seed xor index) xor 0x128e) and 0xffff
      if (stringCache[slot] == null) {
        val cs = encryptedStrings[slot]!!.toCharArray()
        val tableEntry = decodeTable[cs[0].code and 0xff]
        val mixed = key xor seed
        // Each key byte minus the table entry is wrapped into 0..255; for example, a low byte of
        // 10 with an entry of 20 gives -10 + 256 = 246.
        var evenKey = (mixed and 0xff) - tableEntry
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - tableEntry
        if (oddKey < 0) oddKey += 256
        for (pos in cs.indices) {
          val c = cs[pos]
          // Even and odd positions use separate running keys, so two streams are unmasked in
          // alternation.
          if (pos % 2 == 0) {
            cs[pos] = (c.code xor evenKey).toChar()
            // After each character, its key is rotated right by three within eight bits and XORed
            // with the decoded character, so every output depends on the ones before it.
            evenKey = (evenKey ushr 0x3 or (evenKey shl 0x5) xor cs[pos].code) and 0xff
          }
          else {
            cs[pos] = (c.code xor oddKey).toChar()
            oddKey = (oddKey ushr 0x3 or (oddKey shl 0x5) xor cs[pos].code) and 0xff
          }
        }
        // Interned and cached, so later calls with the same slot skip decoding.
        stringCache[slot] = String(cs).intern()
      }
      return stringCache[slot]!!
    }

    /**
     * Translates the flag set into an OR-ed bit mask for HintManagerImpl; for example,
     * {HideByEscape, HideByScrolling} gives 1 | 32 = 33.
     */
    fun decodeFlags(flagsEnum: EnumSet<BeHintDisplayFlags>): Int {
      val flowState = ThinClientPopupsHost.flowState()
      var result = 0
      for (flags in flagsEnum) {
        // When flowState() returns 0, the loop stops before any bit is set, so the result is 0
        // regardless of the input.
        if (flowState == 0) break
        result = result or when (flags) {
          BeHintDisplayFlags.HideByEscape -> 1
          BeHintDisplayFlags.HideByAnyKey -> 2
          BeHintDisplayFlags.HideByLookupItemChange -> 4
          BeHintDisplayFlags.HideByTextChange -> 8
          BeHintDisplayFlags.HideByOtherHint -> 16
          BeHintDisplayFlags.HideByScrolling -> 32
          BeHintDisplayFlags.HideIfOutOfEditor -> 64
          BeHintDisplayFlags.UpdateByScrolling -> 128
          BeHintDisplayFlags.HideByMouseover -> 256
          BeHintDisplayFlags.DontConsumeEscape -> 512
          BeHintDisplayFlags.HideByCaretMove -> 1024
        }
      }
      return result
    }
  }

  private val hintComponent: JComponent
  private var flags:Int =0
  private var timeout:Int = 0
  private var onHintHiddenCallback: (()->Unit)? = null

  /**
   * Maps a BePosition to the short passed as the position argument to HintManagerImpl. A null or
   * unlisted value yields 1, and so does any input when flowState() is 0.
   */
  private fun decodePosition(pos:BePosition?): Short {
    if (ThinClientPopupsHost.flowState() == 0) return 1
    return ((when(pos) {
      BePosition.TOP -> 0x1
      BePosition.BOTTOM -> 0x2
      BePosition.RIGHT -> 0x4
      BePosition.LEFT -> 0x3
      else -> 0x1
    }).toShort())
  }

  private fun showEditorHint(editor: Editor, position: Short) {
    val hint = prepareLightweightHint()
    // The hint is placed relative to the caret's logical position in that editor.
    val editorHintPosition = HintManagerImpl.getHintPosition(hint, editor, editor.caretModel.logicalPosition, position)
    val hintHint = HintManagerImpl.createHintHint(editor, editorHintPosition, hint, position).setShowImmediately(true)
    HintManagerImpl.getInstanceImpl().showEditorHint(hint, editor, editorHintPosition, flags, timeout, false, updateBackground(hintHint, hintComponent))
  }

  private fun showGutterHint(editor: Editor, logicalLineNumber: Int, horizontalOffset: Int, position: Short) {
    val hint = prepareLightweightHint()
    // Placement comes from the line and offset arguments below; this HintHint starts at a zero
    // Point and mainly carries the colours set by updateBackground.
    val hintHint = updateBackground(HintHint(editor, Point()), hintComponent)
    HintManagerImpl.getInstanceImpl().showGutterHint(hint, editor, logicalLineNumber, horizontalOffset, flags, timeout, false, hintHint)
  }

  private fun showHint(point: RelativePoint) {
    // The lambda runs when the hint hides, and the stored callback fires only if counter() reads 0
    // at that moment.
    HintManagerImpl.getInstanceImpl().showHint(hintComponent, point, flags, timeout) {
      val count = ThinClientPopupsHost.counter()
      if (count == 0) onHintHiddenCallback?.invoke()
    }
  }

  /**
   * Must be called before show(): prepareLightweightHint captures the callback when the hint is
   * created, so a later call has no effect on a hint already shown.
   */
  fun setOnHintHiddenCallback(onHintHidden: () -> Unit): BeHintViewBuilder {
    this.onHintHiddenCallback = onHintHidden
    return this
  }

  private fun applySettings(settings: BeHintSettings): BeHintViewBuilder {
    this.flags = decodeFlags(settings.displayFlags)
    this.timeout = settings.timeout
    return this
  }

  /**
   * hintComponent has to be assigned before hideAllActionButtons can search it, and applySettings
   * must run before any show path reads flags and timeout.
   */
  init {
    // The counter is read before rendering, so the later update writes the value seen here plus
    // one.
    val count = ThinClientPopupsHost.counter()
    hintComponent = getView(beHint.content, lifetime)
    applySettings(beHint.settings)
    hideAllActionButtons(hintComponent)
    if(CodeWithMeGuestBundle.getMarker() == null) {
      ThinClientPopupsHost.setCounter(count + 1)
    }
  }
  private fun showHintInDefaultLocation() {
    val flowState = ThinClientPopupsHost.flowState()
    val focusedWindow = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusedWindow
    if(focusedWindow != null) {
      // Anchors 50 pixels from the left edge and 50 above the bottom of the focused window; a
      // 600-pixel-high window gives (50, 550).
      showHint(RelativePoint(focusedWindow, Point(0x32, focusedWindow.height - 0x32)))
      // With a non-zero flowState, a successful placement ends here; with 0, execution falls
      // through to the error log even after showing.
      if (flowState != 0) return
    }
    // Reached with a non-zero flowState only when no window has focus, so the callback reports the
    // hint as hidden.
    if (flowState != 0) onHintHiddenCallback?.invoke()
    logger.error(decodeString(-1477289970 - -12429, -1477289970 - -22087, 57027098483222L.toInt()))
  }
  fun show() {
    // The branches run only after the focus data context resolves, and the component branch reads
    // the project from that context.
    val promise = DataManager.getInstance().dataContextFromFocusAsync
      promise.onSuccess {
        ThinClientPopupsHost.flowState()
        when (val context = beHint.context.valueOrNull) {
          is BePopupPositionEditorGutterContext -> {
            val editor = toEditor(context.editorId)
            showGutterHint(editor, context.line, context.horizontalOffset, decodePosition(context.position))
          }

          is BePopupPositionEditorContext -> {
            val editor = toEditor(context.editorId)
            showEditorHint(editor, decodePosition(context.position))
          }

          is BePopupPositionTreeOrTableSelectedItemContext -> {
            // The component is found by its data id in the current client session; if it is not
            // found, or has no selected item, the default location is used.
            val component: Component? = ConverterStorage.getInstance(ClientSessionsUtil.getCurrentSession(getApplication())).tryGetComponentByDataId(context.componentId)
            val boundsOnScreen = component?.tryGetSelectedItemBounds()
            if (boundsOnScreen != null) {
              // Points at the right edge and vertical middle of the selected item; bounds at x
              // 100, width 40, y 20, height 10 give (140, 25).
              val point = Point(
                boundsOnScreen.point.point.x + boundsOnScreen.dimension.width,
                boundsOnScreen.point.point.y + (boundsOnScreen.dimension.height / 2)
              )
              showHint(RelativePoint(boundsOnScreen.component, point))
            } else {
              showHintInDefaultLocation()
            }
          }

          is BePopupPositionComponentContext -> {
            val project = CommonDataKeys.PROJECT.getData(it)
            val provider = BeContextProvider.getPointFromContext(project, context, null)

            if (provider != null) {
              showHint(provider)
            }
            else {
              showHintInDefaultLocation()
            }
          }

          is BePopupPositionScreenPointContext -> {
            // Coordinates are used as a screen point with no component to anchor them.
            showHint(RelativePoint(Point(context.x, context.y)))
          }

          else -> {
            showHintInDefaultLocation()
          }
        }
      }
  }

  private fun prepareLightweightHint(): LightweightHint {
    val flowState = ThinClientPopupsHost.flowState()
    val hint = LightweightHint(hintComponent)
    // Fires at most once, while the lifetime is alive, so a model-side hide closes this Swing
    // hint.
    this.beHint.onHidden.adviseOnce(lifetime) {
      hint.hide()
    }
    if (flowState == 0) return hint
    // With no callback set, the hint is returned without a listener.
    val onHintHiddenCallback = this.onHintHiddenCallback ?: return hint
    hint.addHintListener(object : HintListener {
      override fun hintHidden(event: EventObject) {
        // The listener removes itself first, so the callback runs at most once per hint.
        hint.removeHintListener(this)
        onHintHiddenCallback()
      }
    })
    return hint
  }

  private fun updateBackground(hintHint: HintHint, hintComponent: JComponent): HintHint {
    ThinClientPopupsHost.flowState()
    // A plain label content supplies the text background directly.
    if (hintComponent is HintUtil.HintLabel) {
      hintHint.setTextBg(hintComponent.getBackground())
      return hintHint
    }
    val hintLabel: HintUtil.HintLabel? = UIUtil.findComponentOfType(hintComponent, HintUtil.HintLabel::class.java)
    if (hintLabel != null) {
      // Propagate the label background to every container up to the hint component
      var parent: Container = hintLabel
      // Each ancestor of the found label, up to and including hintComponent, takes the label's
      // background; the loop relies on the label lying inside hintComponent.
      do {
        parent = parent.parent
        parent.background = hintLabel.getBackground()
      } while (parent != hintComponent)
      // hintComponent has just been given the label's colour, so the text background matches the
      // label.
      hintHint.setTextBg(hintComponent.getBackground())
    }
    else {
      // Without any label, the default hint border and information colours are used.
      hintHint.setBorderColor(HintUtil.getHintBorderColor())
      hintHint.setTextBg(HintUtil.getInformationColor())
    }

    return hintHint
  }
  private fun hideAllActionButtons(hintComponent: JComponent) {
    val count = ThinClientPopupsHost.counter()
    val buttons = UIUtil.findComponentsOfType(hintComponent, ActionButton::class.java)
    for(button in buttons) {
      button.apply {
        isEnabled = false
        isVisible = false
      }
      // With a non-zero counter, only the first button found is disabled and hidden; with 0, every
      // button is.
      if(count!=0) break
    }
  }
}
