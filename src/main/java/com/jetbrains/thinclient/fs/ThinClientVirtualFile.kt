/*
 * Presents one remote file on the thin client as an IntelliJ virtual file, with its name, path,
 * length, writability, type and validity read from an RdFileProperties snapshot. Getters go
 * through getProperties, which waits up to three seconds for a snapshot that has not arrived yet.
 * The host pushes new snapshots through updateProperties, which turns name and writability changes
 * into VFS property events published inside a write action. Content comes from the snapshot, from
 * the constructor's initial bytes at most once, or from the owning file system's stream. Rename
 * and content writes only log a warning, while getOutputStream throws.
 */
package com.jetbrains.thinclient.fs

import com.intellij.ide.actions.SplitAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.impl.EditorHistoryManager
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.openapi.vfs.VirtualFileWithAssignedFileType
import com.intellij.openapi.vfs.newvfs.events.VFilePropertyChangeEvent
import com.intellij.util.application
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.RdFileProperties
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.vfs.IProtocolVirtualFile
import com.jetbrains.rd.lang.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.time.Duration
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference

/**
 * A flat file with no parent or children, identified by fileId within vfs. The optional
 * constructor properties seed the snapshot and the initial content, so a file built without them
 * blocks its getters until updateProperties runs.
 */
@Suppress("UnstableApiUsage")
internal class ThinClientVirtualFile internal constructor(
  private val vfs: ThinClientVirtualFileSystem,
  private val fileId: RdFileId,
  fileProperties: RdFileProperties? = null,
) : VirtualFile(), IProtocolVirtualFile, EditorHistoryManager.IncludeInEditorHistoryFile, VirtualFileWithAssignedFileType {

  override fun getFileId(): RdFileId = fileId

  /**
   * Current snapshot, written by updateProperties and read from any thread, hence volatile; null
   * means the host has not sent properties yet.
   */
  @Volatile
  private var fileProperties: RdFileProperties? = fileProperties

  /**
   * Keeps isValid true from construction until the first properties update, whatever that update
   * carries.
   */
  @Volatile
  private var initialIsValid: Boolean = true

  /**
   * Bytes from the constructor's properties, handed out by contentsToByteArray at most once and
   * then cleared.
   */
  @Volatile
  private var initialContent: AtomicReference<ByteArray?> = AtomicReference(fileProperties?.content)

  companion object {
    // packed encoded strings: the first chunk has a fixed length, each later chunk is prefixed by its length
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(32).also { table ->
      val count = unpackStrings(table, 0, "", 3, 65)
      // The second block is written starting at the slot after the first block's last entry, so
      // the two blocks share one table without overlap.
      unpackStrings(table, count, "", 6, 13)
    }
    private val decodedStrings = arrayOfNulls<String>(32)

    private val LOG = Logger.getInstance(ThinClientVirtualFile::class.java)
    private const val TIMEOUT = 3000L

    // Fills table from start with strings cut from data and returns the index of the next free
    // slot. The first chunk is firstLength chars long; after each chunk, the char at the current
    // position gives the next chunk's length and is then skipped. Each char is XORed with seed XOR
    // a mix value that cycles with the char's position modulo 7.
    private fun unpackStrings(table: Array<String?>, start: Int, data: String, firstLength: Int, seed: Int): Int {
      var count = start
      var length = firstLength
      var index = 0
      while (true) {
        val chars = data.substring(index, index + length).toCharArray()
        for (j in chars.indices) {
          val mix = when (j % 7) {
            0 -> 108
            1 -> 75
            2 -> 18
            3 -> 21
            4 -> 77
            5 -> 87
            else -> 39
          }
          chars[j] = (chars[j].code xor (seed xor mix)).toChar()
        }
        table[count++] = String(chars).intern()
        index += length
        // Stops once the read position reaches the end of data, so the last chunk has no length
        // char after it.
        if (index >= data.length) return count
        length = data[index].code
        index++
      }
    }

    // decodes an entry of the string table once and caches the result
    private fun decodeString(id: Int, mask: Int, salt: Int): String {
      // Callers pass id and salt so that this XOR with a fixed constant lands on a table slot; the
      // mask keeps the index within 16 bits.
      val index = (id xor salt xor 0x2ff7) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The low byte of the first encoded char picks a shift value from this lookup table.
      val shift = when (chars[0].code and 0xff) {
        0 -> 161
        1 -> 34
        2 -> 168
        3 -> 82
        4 -> 114
        5 -> 175
        6 -> 92
        7 -> 219
        8 -> 245
        9 -> 101
        10 -> 86
        11 -> 45
        12 -> 15
        13 -> 21
        14 -> 191
        15 -> 200
        16 -> 51
        17 -> 126
        18 -> 184
        19 -> 94
        20 -> 246
        21 -> 87
        22 -> 241
        23 -> 127
        24 -> 56
        25 -> 90
        26 -> 237
        27 -> 195
        28 -> 228
        29 -> 231
        30 -> 220
        31 -> 235
        32 -> 28
        33 -> 67
        34 -> 167
        35 -> 103
        36 -> 71
        37 -> 27
        38 -> 206
        39 -> 16
        40 -> 95
        41 -> 100
        42 -> 248
        43 -> 194
        44 -> 207
        45 -> 8
        46 -> 226
        47 -> 5
        48 -> 26
        49 -> 208
        50 -> 247
        51 -> 109
        52 -> 17
        53 -> 60
        54 -> 165
        55 -> 233
        56 -> 4
        57 -> 43
        58 -> 36
        59 -> 61
        60 -> 239
        61 -> 68
        62 -> 189
        63 -> 47
        64 -> 57
        65 -> 252
        66 -> 181
        67 -> 111
        68 -> 11
        69 -> 173
        70 -> 253
        71 -> 35
        72 -> 41
        73 -> 108
        74 -> 255
        75 -> 230
        76 -> 30
        77 -> 172
        78 -> 178
        79 -> 81
        80 -> 1
        81 -> 154
        82 -> 242
        83 -> 244
        84 -> 70
        85 -> 58
        86 -> 117
        87 -> 75
        88 -> 79
        89 -> 113
        90 -> 201
        91 -> 187
        92 -> 63
        93 -> 12
        94 -> 203
        95 -> 202
        96 -> 2
        97 -> 138
        98 -> 132
        99 -> 214
        100 -> 77
        101 -> 125
        102 -> 10
        103 -> 234
        104 -> 205
        105 -> 139
        106 -> 44
        107 -> 131
        108 -> 145
        109 -> 143
        110 -> 64
        111 -> 37
        112 -> 180
        113 -> 150
        114 -> 46
        115 -> 215
        116 -> 155
        117 -> 120
        118 -> 142
        119 -> 0
        120 -> 164
        121 -> 210
        122 -> 59
        123 -> 156
        124 -> 240
        125 -> 20
        126 -> 251
        127 -> 22
        128 -> 74
        129 -> 6
        130 -> 123
        131 -> 238
        132 -> 52
        133 -> 153
        134 -> 13
        135 -> 133
        136 -> 129
        137 -> 152
        138 -> 196
        139 -> 147
        140 -> 158
        141 -> 198
        142 -> 224
        143 -> 99
        144 -> 134
        145 -> 211
        146 -> 218
        147 -> 33
        148 -> 65
        149 -> 7
        150 -> 54
        151 -> 42
        152 -> 209
        153 -> 31
        154 -> 185
        155 -> 102
        156 -> 170
        157 -> 212
        158 -> 53
        159 -> 232
        160 -> 166
        161 -> 151
        162 -> 229
        163 -> 32
        164 -> 223
        165 -> 193
        166 -> 73
        167 -> 116
        168 -> 159
        169 -> 84
        170 -> 38
        171 -> 141
        172 -> 118
        173 -> 197
        174 -> 148
        175 -> 107
        176 -> 183
        177 -> 115
        178 -> 106
        179 -> 171
        180 -> 135
        181 -> 227
        182 -> 91
        183 -> 69
        184 -> 62
        185 -> 98
        186 -> 236
        187 -> 14
        188 -> 182
        189 -> 9
        190 -> 39
        191 -> 204
        192 -> 221
        193 -> 105
        194 -> 49
        195 -> 192
        196 -> 121
        197 -> 23
        198 -> 186
        199 -> 177
        200 -> 136
        201 -> 149
        202 -> 112
        203 -> 254
        204 -> 97
        205 -> 76
        206 -> 243
        207 -> 72
        208 -> 222
        209 -> 162
        210 -> 199
        211 -> 169
        212 -> 225
        213 -> 137
        214 -> 140
        215 -> 124
        216 -> 163
        217 -> 50
        218 -> 83
        219 -> 78
        220 -> 190
        221 -> 157
        222 -> 93
        223 -> 3
        224 -> 40
        225 -> 128
        226 -> 217
        227 -> 249
        228 -> 250
        229 -> 48
        230 -> 146
        231 -> 144
        232 -> 130
        233 -> 104
        234 -> 89
        235 -> 24
        236 -> 29
        237 -> 216
        238 -> 55
        239 -> 119
        240 -> 160
        241 -> 19
        242 -> 110
        243 -> 88
        244 -> 85
        245 -> 80
        246 -> 25
        247 -> 179
        248 -> 213
        249 -> 188
        250 -> 18
        251 -> 66
        252 -> 176
        253 -> 174
        254 -> 96
        else -> 122
      }
      // Two 8-bit keys come from the seed, one from its low byte for chars at even positions and
      // one from its next byte for odd positions, each reduced by shift and wrapped into 0..255.
      // For example, a low byte of 10 with shift 30 gives -20, which becomes 236.
      val seed = mask xor salt
      var even = (seed and 0xff) - shift
      if (even < 0) {
        even += 256
      }
      var odd = ((seed and 0xffff) ushr 8) - shift
      if (odd < 0) {
        odd += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor even).toChar()
          // Rotates the 8-bit key right by 3 and mixes in the decoded char, so each char's key
          // depends on the plaintext before it at the same parity; for example, 0x01 rotates to
          // 0x20.
          even = (((even ushr 3) or (even shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor odd).toChar()
          odd = (((odd ushr 3) or (odd shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }

  /**
   * Returns the snapshot, or throws a RuntimeException carrying a decoded message if none has
   * arrived within TIMEOUT milliseconds.
   */
  private fun getProperties(): RdFileProperties {
    val key = 59289927549158L
    val timeout = Duration.ofMillis(TIMEOUT)
    val eternal = Lifetime.Eternal
    val start = System.nanoTime()

    // spins until the properties are set
    var spin = 0L
    while (fileProperties == null && eternal.isAlive && System.nanoTime() - start <= timeout.toNanos()) {
      spin += 1
      // The first 100 rounds only yield; after that the sleep grows with the round count, e.g.
      // round 250 sleeps 2 ms, which keeps a long wait from burning a core.
      if (spin <= 100) {
        Thread.yield()
      }
      else {
        Thread.sleep(spin / 100)
      }
    }

    return fileProperties ?: throw RuntimeException(decodeString(-2095940370 - 19932, 2095940370 + 2220, key.toInt()))
  }

  /**
   * Stores the snapshot and syncs the tab-split flag; must run inside the before/after event pair
   * when events exist, so listeners see old values first and new values after.
   */
  private fun internalUpdateProperties(properties: RdFileProperties?) {
    this.fileProperties = properties

    // Sets the flag only when the host forbids splitting explicitly; otherwise null is stored,
    // which clears the key.
    val forbiddenSplit = if (properties != null && properties.isSplitForbidden == true) true else null
    this.putUserData(SplitAction.FORBID_TAB_SPLIT, forbiddenSplit)

    // initial values are no longer used after the first update
    this.initialIsValid = false
  }

  /**
   * When nothing observable changes, including the first snapshot arriving, the update is applied
   * directly with no write action. Otherwise it hops to the UI thread and waits, then wraps
   * before, update and after in one write action.
   */
  internal fun updateProperties(properties: RdFileProperties?) {
    val vfsChange = application.messageBus.syncPublisher(VirtualFileManager.VFS_CHANGES)
    val events = collectPropertyChangeEvents(properties)
    if (events.isEmpty()) {
      internalUpdateProperties(properties)
    }
    else {
      UIUtil.invokeAndWaitIfNeeded(Runnable {
        application.runWriteAction(Runnable {
          vfsChange.before(events)
          internalUpdateProperties(properties)
          vfsChange.after(events)
        })
      })
    }
  }

  /**
   * Returns nothing if either snapshot is null, so the first update never fires events. Only the
   * name and isWritable are compared; other fields change silently.
   */
  private fun collectPropertyChangeEvents(properties: RdFileProperties?): List<VFilePropertyChangeEvent> {
    val key = 41787999903790L
    val current = fileProperties
    if (current == null) return emptyList()
    if (properties == null) return emptyList()

    val result = mutableListOf<VFilePropertyChangeEvent>()

    if (current.name != properties.name) {
      if (LOG.isDebugEnabled) LOG.debug(decodeString(-2031847140 + -(-22208).toChar().code, -2031847140 + -(-11082).toChar().code, key.toInt()) + url +
                                        decodeString(-2031847140 + -(-22211).toChar().code, 2031847140 + (-22785).toChar().code, key.toInt()) + current.name +
                                        decodeString(-2031847140 + -(-22210).toChar().code, -2031847140 + -(-15674).toChar().code, key.toInt()) + properties.name,
                                        null as Throwable?)
      result.add(VFilePropertyChangeEvent(/* requester = */ null, this,
                                          decodeString(-2031847140 + -(-22197).toChar().code, 2031847140 + (-20805).toChar().code, key.toInt()),
                                          current.name, properties.name))
    }

    if (current.isWritable != properties.isWritable) {
      if (LOG.isDebugEnabled) LOG.debug(decodeString(-2031847140 + -(-22196).toChar().code, -2031847140 + -(-5007).toChar().code, key.toInt()) + url +
                                        decodeString(-2031847140 + -(-22199).toChar().code, 2031847140 + 32350, key.toInt()) + current.isWritable +
                                        decodeString(-2031847140 + -(-22198).toChar().code, -2031847140 + -(-31598).toChar().code, key.toInt()) + properties.isWritable,
                                        null as Throwable?)
      result.add(VFilePropertyChangeEvent(/* requester = */ null, this,
                                          decodeString(-2031847140 + -(-22201).toChar().code, -2031847140 + -(-7209).toChar().code, key.toInt()),
                                          current.isWritable, properties.isWritable))
    }

    // Wrapped as read-only before it goes to the VFS listeners.
    return Collections.unmodifiableList(result)
  }

  override fun getName(): String = getProperties().name

  override fun getFileSystem(): ThinClientVirtualFileSystem = vfs

  override fun getPath(): String = getProperties().path

  /**
   * Built from the file system's protocol and the host-side path, so it too waits on the snapshot.
   */
  override fun getUrl(): String = VirtualFileManager.constructUrl(vfs.protocol, getProperties().path)

  /**
   * Falls back to ThinClientFileType when the model's type cannot be mapped to a local FileType.
   */
  override fun getAssignedFileType(): FileType {
    return getProperties().fileType.fromModel() ?: ThinClientFileType
  }

  @Throws(IOException::class)
  override fun contentsToByteArray(): ByteArray {
    val key = 47221915787451L
    // Tries the current snapshot's content first, then takes the initial bytes and clears them in
    // one atomic step, so two threads cannot both get them. Failing both, it logs a warning with a
    // stack trace and reads the whole stream from the host.
    return fileProperties?.content ?: initialContent.getAndSet(null) ?: run {
      LOG.warn(decodeString(-1249621380 - 15161, 1249621380 + 8092, key.toInt()), Throwable())
      getInputStream().readAllBytes()
    }
  }

  override fun getLength(): Long = getProperties().length

  override fun isWritable(): Boolean = getProperties().isWritable

  override fun isDirectory(): Boolean = false

  /**
   * False when properties were cleared to null after the first update.
   */
  override fun isValid(): Boolean = initialIsValid || fileProperties?.isValid ?: false

  override fun getParent(): Nothing? = null

  override fun getChildren(): Array<VirtualFile> = emptyArray()

  /**
   * Tracks the cached document's stamp, and is 0 while no document is loaded for this file.
   */
  override fun getModificationStamp(): Long {
    val document = FileDocumentManager.getInstance().getCachedDocument(this)
    return document?.modificationStamp ?: 0
  }

  override fun getTimeStamp(): Long = 0

  /**
   * Left empty: state arrives only through updateProperties, so there is nothing to poll.
   */
  override fun refresh(asynchronous: Boolean, recursive: Boolean, postRunnable: Runnable?) {
  }

  /**
   * Renaming is refused with a warning only; no exception is thrown and the name stays as the host
   * sent it.
   */
  override fun rename(requestor: Any, newName: String) {
    val key = 122993955235053L
    invalidOperation(decodeString(-1023263490 - -(-29173).toChar().code, -1023263490 - -20893, key.toInt()))
  }

  @Throws(IOException::class)
  override fun getInputStream(): InputStream = vfs.getInputStream(fileId)

  /**
   * Unlike the setBinaryContent overloads, this one throws instead of only logging.
   */
  override fun getOutputStream(requestor: Any?, newModificationStamp: Long, newTimeStamp: Long): OutputStream {
    throw UnsupportedOperationException()
  }

  override fun setBinaryContent(content: ByteArray, newModificationStamp: Long, newTimeStamp: Long) {
    val key = 51852769333594L
    invalidOperation(decodeString(-370797030 - 22370, -370797030 - 8737, key.toInt()))
  }

  override fun setBinaryContent(content: ByteArray, newModificationStamp: Long, newTimeStamp: Long, requestor: Any?) {
    val key = 120907502399639L
    invalidOperation(decodeString(-121895100 + -(-6195).toChar().code, 121895100 + (-5026).toChar().code, key.toInt()))
  }

  /**
   * The warning includes path, which calls getProperties, so it may wait or throw if no snapshot
   * has arrived.
   */
  private fun invalidOperation(action: String) {
    val key = 13707935569627L
    LOG.warn(decodeString(-1599971490 + -(-6614).toChar().code, 1600102560 - (-15424).toChar().code, key.toInt()) + action +
             decodeString(-1599971490 + -(-6615).toChar().code, 1600102560 - (-1479).toChar().code, key.toInt()) + path)
  }

  /**
   * Decoded prefix plus presentableUrl, which comes from the snapshot and may wait for it.
   */
  override fun toString(): String {
    val key = 12131433686638L
    return decodeString(-1848873420 + -(-6991).toChar().code, 1848873420 + (-13011).toChar().code, key.toInt()) + this.presentableUrl
  }

}
