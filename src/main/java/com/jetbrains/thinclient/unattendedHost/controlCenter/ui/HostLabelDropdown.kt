/*
 * Shows a toolbar-style panel with an icon, a status label and a host name for one action, and
 * runs that action when the left button is released while the pointer is still over the panel. The
 * constructor copies text, icon and status from the Presentation. A property-change listener then
 * keeps them in step, matching property names against entries of the companion's string table.
 * Mouse enter/exit and press/release set two flags, which getPopState turns into a button state
 * that drives both the painted background and backgroundColor. The child labels pass their mouse
 * events to the panel only when place equals a table entry.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.ui.components.JBLabel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import java.beans.PropertyChangeEvent
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JPanel
import org.jetbrains.annotations.Nls

/**
 * Implements ActionButtonComponent so toolbar code can query its pop state. The action, place and
 * presentation are fixed for the component's life and are reused for every click event.
 */
class HostLabelDropdown(
    private val action: AnAction,
    private val place: String,
    private val presentation: Presentation

) : JPanel(), ActionButtonComponent {

    /**
     * Tracks whether hostLabel is currently attached. updateShowState keeps this flag and the
     * child list in step, and backgroundColor returns null for hover and press while it is false.
     */
    private var _shouldShow = true


    internal val newUiBorders: Insets = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()

    /**
     * Swing delivers mouse events to the label under the pointer, so each child label
     * re-dispatches them through fixHoveringOnMainToolbar to let the panel's rollover and press
     * state follow the pointer.
     */
    private val iconLabel = object : JBLabel(AllIcons.Debugger.Console) {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }
    private val hostLabel = object : JBLabel() {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }

    private val statusLabel: StatusLabel = object : StatusLabel() {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }

    /**
     * The old UI uses this system look for painting and in updateUI; the new UI paints its own
     * rounded background instead.
     */
    private val look = ActionButtonLook.SYSTEM_LOOK

    /**
     * The setter always passes the full value to the tooltip first and then shows at most 22
     * characters. StringUtil.first with appendEllipsis true cuts longer values, so a 30-character
     * name shows its first 22 characters followed by an ellipsis.
     */
    var text: String
        get() = hostLabel.text
        set(value) {
            updateToolTipText(value)

            val targetCharCount = 22

            if (value.length > targetCharCount) {
                hostLabel.text = StringUtil.first(value, targetCharCount, true)
            }else {
                hostLabel.text = value
            }
        }


    init {
        layout = BoxLayout(this, BoxLayout.X_AXIS)
        isOpaque = false
        border = BorderFactory.createEmptyBorder()

        if (ExperimentalUI.isNewUI()) {
            border = JBUI.Borders.emptyTop(3)
        }

        background = JBColor.PanelBackground
        // The panel is focusable only while a screen reader is active; focus ownership is what
        // yields SELECTED in getPopState.
        isFocusable = ScreenReader.isActive()

        // Enabling mouse events makes processMouseEvent run even though no MouseListener is added.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK)
        // The presentation text can be null, in which case hostLabel stays empty until a text
        // change arrives through the listener.
        if (presentation.text != null) {
            this.text = presentation.text
        }

        // The initial status is read from a client property of type StatusLabelUpdate and
        // destructured into text and color. It is skipped when the property is absent.
        iconLabel.setIcon(presentation.icon)

        (presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY) as StatusLabelUpdate?)?.let { (text, color) ->
            statusLabel.updateStatus(text, color)
        }


        // The listener handles later presentation changes. Property names are compared against
        // table entries, and the safe casts ignore a new value of the wrong type.
        presentation.addPropertyChangeListener { e: PropertyChangeEvent ->
            when (e.propertyName) {
                // Text changes reuse the text setter, so the tooltip rule and the 22-character cut
                // also apply to updates.
                decryptString(-133822470 + -(-3932 and 0xFFFF), -133822470 + -(-17136 and 0xFFFF), 618609150393L.toInt()) -> {
                    (e.newValue as? @Nls String)?.let { text = it }
                }

                // Icon changes replace the label's icon; a null or non-Icon value leaves the
                // current icon in place.
                decryptString(-133822470 + -(-3931 and 0xFFFF), 133822470 + (-19481 and 0xFFFF), 618609150393L.toInt()) -> {
                    (e.newValue as? Icon)?.let { iconLabel.setIcon(it) }
                }

                // Status updates arrive under the string form of STATUS_KEY, the same key read as
                // a client property above.
                UnattendedHostMenuLabelAction.STATUS_KEY.toString() -> {
                    (e.newValue as? StatusLabelUpdate)?.let { (text, color) ->
                        statusLabel.updateStatus(text, color)
                    }
                }
            }
        }

        // At construction both mouse flags are false and the panel is not focused, so the pop
        // state is NORMAL and this takes the named-color branch of backgroundColor.
        background = backgroundColor

        // Children are laid out along the X axis as icon, status, host. updateShowState re-adds
        // hostLabel at the end, so it keeps its last position.
        add(iconLabel)
        add(statusLabel)
        add(hostLabel)
    }


    /**
     * Only when place equals a table entry is the child's event passed to the panel's own
     * processMouseEvent, updating rollover and press state; for any other place the child keeps
     * the event to itself.
     */
    private fun fixHoveringOnMainToolbar(e: MouseEvent) {
        if (place != decryptString(-1571922510 + -(-20377 and 0xFFFF), 1571922510 + 32109, 55337930601390L.toInt())) {
            return
        }
        this.processMouseEvent(e)
    }

    /**
     * hostLabel is attached or detached only on a real change: hiding removes it if it is shown,
     * showing re-adds it if it is hidden, and repeated calls with the same value leave the
     * children untouched.
     */
    fun updateShowState(shouldShow: Boolean) {
        when {
            !shouldShow -> {
                if (_shouldShow) remove(hostLabel)
            }
            !_shouldShow -> {
                add(hostLabel)
            }
        }

        _shouldShow = shouldShow
    }


    /**
     * The old UI delegates to the system look; the new UI draws a rounded rectangle whenever the
     * pop state is not NORMAL.
     */
    override fun paintComponent(g: Graphics) {
        if (ExperimentalUI.isNewUI()) paintBackgroundNewUi(g)
        else look.paintBackground(g, this)
    }

    private fun paintBackgroundNewUi(g: Graphics) {
        val state = getPopState()
        // The panel is not opaque, so returning here leaves it transparent in the NORMAL state.
        if (state == ActionButtonComponent.NORMAL) return

        val rect = Rectangle(size)

        // backgroundColor is null when the panel is hovered or pressed while the host label is
        // hidden, so nothing is painted in that case.
        val backgroundColor = this.backgroundColor ?: return

        // Drawing goes to a copy of the Graphics so the rendering hints and color do not reach the
        // caller. The finally block disposes the copy even if filling throws.
        val g2 = g.create() as Graphics2D
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
            g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)

            // The theme's main-toolbar button hover arc supplies both the corner arc width and its
            // height.
            val arc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float
            g2.color = backgroundColor
            g2.fill(RoundRectangle2D.Float(rect.x.toFloat(), rect.y.toFloat(), rect.width.toFloat(), rect.height.toFloat(), arc, arc))
        }
        finally {
            g2.dispose()
        }
    }

    /**
     * In the new UI the panel's UI delegate is updated normally; in the old UI only the look is
     * refreshed and super.updateUI is skipped.
     */
    override fun updateUI() {
        if (ExperimentalUI.isNewUI()) {
            super.updateUI()
            return
        }
        // look is still null while the JPanel constructor calls updateUI
        if (look != null) {
            look.updateUI()
        }
    }

    /**
     * With the registry flag from the table off, the full description becomes a plain Swing
     * tooltip. With it on, any previous HelpTooltip is disposed first, and a new one is installed
     * only for descriptions longer than 19 characters. A 15-character name gets no tooltip, while
     * a 25-character name gets one.
     */
    private fun updateToolTipText(description: @Nls String) {
        if (!Registry.`is`(decryptString(901499460 + (-5381 and 0xFFFF), -901499460 + -(-16452 and 0xFFFF), 117062727052244L.toInt()))) {
            toolTipText = description
            return
        }

        HelpTooltip.dispose(this)
        val finalTooltipText = description.takeIf { it.length > 19 }
        if (StringUtil.isNotEmpty(finalTooltipText)) HelpTooltip().setDescription(finalTooltipText).installOn(this)
    }

    /**
     * A press is skipped for any button other than the left one, and also whenever the event's
     * Meta modifier flag is set.
     */
    private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
        if (e.isMetaDown) return true
        return e.button != MouseEvent.BUTTON1
    }

    /**
     * Builds the action event from the mouse event with this panel's place and presentation and
     * runs the action's last update. It stops if that check fails or the panel is disabled.
     * Otherwise it performs the action with callbacks, records the click and asks the enclosing
     * toolbar, if there is one, to refresh its actions.
     */
    private fun performAction(e: MouseEvent) {
        val dataContext = DataManager.getInstance().getDataContext(this)

        val event = AnActionEvent.createFromInputEvent(
            e,
            place,
            presentation,
            dataContext,
            false,
            true
        )

        // lastUpdateAndCheckDumb runs the action's update on this event; a false result ends the
        // click without performing the action.
        if (!ActionUtil.lastUpdateAndCheckDumb(action, event, false)) {
            return
        }

        if (!isEnabled) {
            return
        }

        // The wrapped actionPerformed hides the help tooltip before delegating, so the tooltip is
        // gone before the action runs.
        ActionUtil.performDumbAwareWithCallbacks(action, event) { actionPerformed(event) }

        if (event.inputEvent is MouseEvent) {
            ToolbarClicksCollector.record(action, place, e as InputEvent, event.dataContext)
        }
        ActionToolbar.findToolbarBy(this)?.updateActionsImmediately()
    }

    private fun actionPerformed(event: AnActionEvent) {
        HelpTooltip.hide(this)
        action.actionPerformed(event)
    }

    /**
     * These flags drive getPopState. A press is recorded on MOUSE_PRESSED, and the action fires on
     * MOUSE_RELEASED only while rollover is still true, so leaving the panel before release
     * cancels the click.
     */
    private var myRollover = false
    private var myMouseDown = false

    /**
     * Events already consumed by listeners are ignored. Enter and exit update rollover for any
     * button, even on a disabled panel, whereas press and release honour skipPress and isEnabled.
     */
    override fun processMouseEvent(e: MouseEvent) {
        super.processMouseEvent(e)
        if (e.isConsumed) return

        val skipPress = checkSkipPressForEvent(e)

        when (e.id) {
            MouseEvent.MOUSE_PRESSED -> {
                if (skipPress) return
                if (!isEnabled) return

                myMouseDown = true
                repaint()
            }
            MouseEvent.MOUSE_RELEASED -> {
                if (skipPress) return
                if (!isEnabled) return
                myMouseDown = false
                if (myRollover) {
                    performAction(e)
                }
                repaint()
            }

            MouseEvent.MOUSE_ENTERED -> {
                myRollover = true
                repaint()
            }
            MouseEvent.MOUSE_EXITED -> {
                myRollover = false
                repaint()
            }
        }
    }

    /**
     * The width follows the children's preferred width, but the height is pinned to the toolbar's
     * default minimum button height whatever the labels need.
     */
    override fun getPreferredSize(): Dimension {
        return Dimension(super.getPreferredSize().width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
    }

    /**
     * The cases are checked top to bottom: hovered and pressed gives PUSHED, hovered gives POPPED,
     * then focus gives SELECTED, and anything else is NORMAL. A disabled panel never reports
     * PUSHED or POPPED.
     */
    override fun getPopState(): Int {
        return when {
            (myRollover && myMouseDown && isEnabled) -> ActionButtonComponent.PUSHED
            (myRollover && isEnabled) -> ActionButtonComponent.POPPED
            isFocusOwner -> ActionButtonComponent.SELECTED
            else -> ActionButtonComponent.NORMAL
        }
    }


    /**
     * The value is recomputed on each access. Hover or press yields the header background for that
     * state, or null while the host label is hidden. Every other state uses a theme color named by
     * a table entry, falling back to the foreground color.
     */
    private val backgroundColor: Color? get() {
        val popState = getPopState()

        return if (popState == ActionButtonComponent.PUSHED || popState == ActionButtonComponent.POPPED) {
            if (!_shouldShow) {
                return null
            }
            getHeaderBackgroundColor(this, getPopState())
        } else {
            JBColor.namedColor(decryptString(-1323544860 - 8500, -1323544860 - -5884, 131242639209305L.toInt()), JBColor.foreground())
        }
    }

    /**
     * Holds a 17-slot table filled once when the class loads, plus a parallel cache of decoded
     * entries; decryptString reads the first and writes the second.
     */
    companion object {
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        init {
            val strings = arrayOfNulls<String>(17)
            // The second unpack uses a different key and appends its entries after those the first
            // call produced.
            val count = unpackStrings("", 25, strings, 0)
            unpackStrings("", 127, strings, count)
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(17)
        }

        // Splits a length-prefixed blob into entries and removes the outer xor layer of each entry.
        private fun unpackStrings(blob: String, key: Int, target: Array<String?>, start: Int): Int {
            var count = start
            // The first entry's length is fixed at 6. Each later length is the code of the char
            // right after the previous entry, and the pre-increment of pos steps past that prefix
            // char.
            var length = 6
            var pos = -1
            while (true) {
                pos++
                val chars = blob.substring(pos, pos + length).toCharArray()
                var index = 0
                do {
                    // Each char is xored with the key combined with one of seven position values
                    // that repeat every 7 chars; for example, index 9 uses blobKey(2).
                    chars[index] = (chars[index].code xor (key xor blobKey(index % 7))).toChar()
                    index++
                } while (index < chars.size)
                target[count++] = String(chars).intern()
                pos += length
                // Returns the next free slot, which the second call uses as its start index.
                if (pos >= blob.length) {
                    return count
                }
                length = blob[pos].code
            }
        }

        /**
         * Supplies a per-position value for the entry xor. Callers pass index % 7, so only
         * positions 0 to 6 occur and the else branch covers 6.
         */
        private fun blobKey(position: Int): Int = when (position) {
            0 -> 51
            1 -> 25
            2 -> 93
            3 -> 38
            4 -> 58
            5 -> 10
            else -> 39
        }

        // Decodes an entry of the string table on first use and caches the result.
        private fun decryptString(id: Int, seed: Int, mask: Int): String {
            // The slot is the low 16 bits of id xor mask xor a fixed constant, so every id and
            // mask pair passed in must land in 0..16 or the array access throws.
            val slot = (id xor mask xor 0xffff9ee2.toInt()) and 0xffff
            // A cached entry returns at once, so each slot is decoded only on its first request.
            decryptedStrings[slot]?.let { return it }
            val chars = encryptedStrings[slot]!!.toCharArray()
            // The low byte of the entry's first char selects a shift from charShift, and that
            // shift is subtracted from both starting keys.
            val shift = charShift(chars[0].code and 0xff)
            val mixed = seed xor mask
            // Even-index chars start from the low byte of seed xor mask, and odd-index chars from
            // its second byte. Each key is reduced by the shift and wrapped into 0..255; a low
            // byte of 5 with shift 10 gives 5 - 10 + 256 = 251.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (index in chars.indices) {
                if (index % 2 == 0) {
                    chars[index] = (chars[index].code xor evenKey).toChar()
                    // After each char, its key is rotated right by 3 within 8 bits and xored with
                    // the decoded char, so each output depends on all earlier chars of the same
                    // parity; key 16, for example, rotates to 2 before the xor.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
                } else {
                    chars[index] = (chars[index].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
                }
            }
            // The decoded result is interned and stored in its slot; the entry in encryptedStrings
            // is left unchanged, because decoding worked on a copied char array.
            val result = String(chars).intern()
            decryptedStrings[slot] = result
            return result
        }

        /**
         * Maps the first char's low byte (0..255) to a shift; only a value of 255 reaches the else
         * branch.
         */
        private fun charShift(value: Int): Int = when (value) {
            0 -> 210
            1 -> 219
            2 -> 109
            3 -> 80
            4 -> 217
            5 -> 252
            6 -> 244
            7 -> 26
            8 -> 99
            9 -> 202
            10 -> 177
            11 -> 212
            12 -> 12
            13 -> 209
            14 -> 38
            15 -> 191
            16 -> 247
            17 -> 169
            18 -> 65
            19 -> 91
            20 -> 61
            21 -> 19
            22 -> 44
            23 -> 213
            24 -> 36
            25 -> 206
            26 -> 103
            27 -> 50
            28 -> 123
            29 -> 162
            30 -> 6
            31 -> 207
            32 -> 136
            33 -> 149
            34 -> 176
            35 -> 153
            36 -> 112
            37 -> 106
            38 -> 0
            39 -> 175
            40 -> 75
            41 -> 85
            42 -> 116
            43 -> 251
            44 -> 15
            45 -> 215
            46 -> 157
            47 -> 243
            48 -> 27
            49 -> 35
            50 -> 198
            51 -> 114
            52 -> 171
            53 -> 55
            54 -> 146
            55 -> 41
            56 -> 161
            57 -> 142
            58 -> 29
            59 -> 248
            60 -> 48
            61 -> 141
            62 -> 179
            63 -> 159
            64 -> 144
            65 -> 51
            66 -> 14
            67 -> 236
            68 -> 231
            69 -> 16
            70 -> 33
            71 -> 214
            72 -> 227
            73 -> 89
            74 -> 77
            75 -> 49
            76 -> 31
            77 -> 187
            78 -> 120
            79 -> 108
            80 -> 155
            81 -> 249
            82 -> 250
            83 -> 218
            84 -> 181
            85 -> 74
            86 -> 255
            87 -> 34
            88 -> 115
            89 -> 56
            90 -> 45
            91 -> 4
            92 -> 178
            93 -> 47
            94 -> 2
            95 -> 165
            96 -> 82
            97 -> 168
            98 -> 88
            99 -> 127
            100 -> 203
            101 -> 194
            102 -> 180
            103 -> 37
            104 -> 18
            105 -> 43
            106 -> 160
            107 -> 63
            108 -> 235
            109 -> 163
            110 -> 253
            111 -> 10
            112 -> 28
            113 -> 184
            114 -> 128
            115 -> 83
            116 -> 151
            117 -> 193
            118 -> 1
            119 -> 86
            120 -> 204
            121 -> 95
            122 -> 164
            123 -> 22
            124 -> 240
            125 -> 102
            126 -> 53
            127 -> 125
            128 -> 134
            129 -> 25
            130 -> 147
            131 -> 94
            132 -> 30
            133 -> 119
            134 -> 138
            135 -> 24
            136 -> 228
            137 -> 58
            138 -> 154
            139 -> 225
            140 -> 205
            141 -> 5
            142 -> 84
            143 -> 124
            144 -> 52
            145 -> 246
            146 -> 60
            147 -> 23
            148 -> 66
            149 -> 158
            150 -> 8
            151 -> 185
            152 -> 76
            153 -> 188
            154 -> 223
            155 -> 79
            156 -> 143
            157 -> 197
            158 -> 70
            159 -> 104
            160 -> 229
            161 -> 46
            162 -> 101
            163 -> 13
            164 -> 11
            165 -> 93
            166 -> 92
            167 -> 40
            168 -> 71
            169 -> 122
            170 -> 190
            171 -> 67
            172 -> 211
            173 -> 234
            174 -> 139
            175 -> 199
            176 -> 90
            177 -> 140
            178 -> 201
            179 -> 166
            180 -> 208
            181 -> 20
            182 -> 200
            183 -> 222
            184 -> 72
            185 -> 96
            186 -> 126
            187 -> 105
            188 -> 173
            189 -> 130
            190 -> 97
            191 -> 117
            192 -> 131
            193 -> 172
            194 -> 237
            195 -> 32
            196 -> 254
            197 -> 245
            198 -> 156
            199 -> 238
            200 -> 183
            201 -> 111
            202 -> 233
            203 -> 133
            204 -> 78
            205 -> 195
            206 -> 54
            207 -> 174
            208 -> 129
            209 -> 121
            210 -> 113
            211 -> 17
            212 -> 196
            213 -> 59
            214 -> 148
            215 -> 192
            216 -> 21
            217 -> 87
            218 -> 42
            219 -> 150
            220 -> 182
            221 -> 241
            222 -> 224
            223 -> 152
            224 -> 69
            225 -> 221
            226 -> 226
            227 -> 216
            228 -> 3
            229 -> 137
            230 -> 189
            231 -> 118
            232 -> 132
            233 -> 239
            234 -> 232
            235 -> 167
            236 -> 242
            237 -> 135
            238 -> 57
            239 -> 39
            240 -> 68
            241 -> 81
            242 -> 110
            243 -> 186
            244 -> 64
            245 -> 145
            246 -> 7
            247 -> 230
            248 -> 73
            249 -> 100
            250 -> 62
            251 -> 220
            252 -> 170
            253 -> 9
            254 -> 98
            else -> 107
        }
    }
}
