/*
 * Supplies quick documentation for one editor offset by asking the backend over the rd protocol. A
 * target either reuses the lifetime, session and element info passed in, or, when first needed,
 * starts a session for its editor and offset and reads the element's initial info from it.
 * Documentation is built asynchronously from that info's HTML. Following a link fetches new info
 * through the same session and wraps it in a new target that shares the session and lifetime. A
 * companion object holds string tables that are decoded on first lookup and then cached.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.getQuickDocHostModel
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.getFrontendProjectSession
import com.jetbrains.rdclient.client.getProtocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.CodeWithMeGuestBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class ThinClientDocumentationTarget(
  private val provider: ThinClientEditorDocumentationTargetProvider,
  private val editorId: TextControlId,
  private val offset: Int,
  private val initialLifetime: Lifetime? = null,
  private val initialSession: QuickDocSession? = null,
  private val initialElementInfo: QuickDocElementInfo? = null,
) : DocumentationTarget, Pointer<ThinClientDocumentationTarget> {

  private val scope = CoroutineScope(Dispatchers.IO)

  /**
   * Read only when no initial lifetime was given, so a target built from a link never asks the
   * provider for a new lifetime.
   */
  private val newLifetime: Lifetime by lazy { provider.nextLifetime }

  /**
   * The target stands in as its own pointer, so dereferencing always yields this same instance and
   * its cached session.
   */
  override fun createPointer(): ThinClientDocumentationTarget = this

  override fun dereference(): ThinClientDocumentationTarget = this
  val lifetime: Lifetime get() = initialLifetime ?: newLifetime

  /**
   * The lifetime is checked before any session is used or started, so an ended target yields null
   * instead of reaching the backend.
   */
  private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? {
    if (lifetime.isNotAlive) return null
    return initialSession ?: quickDocSessionAsync.await()
  }

  /**
   * The lazy start means the backend session is requested on the first await only, and later
   * awaits get the same result, so each target starts at most one session.
   */
  private val quickDocSessionAsync: Deferred<QuickDocSession> = scope.async(start = CoroutineStart.LAZY) {
    val symbolToken = SessionRequest(editorId = editorId, offset = offset)
    val quickDocHostModel = provider.project.getFrontendProjectSession().getProtocolModel().getQuickDocHostModel()

    quickDocHostModel.startQuickDocSession.startSuspending(lifetime, symbolToken, EdtScheduler)
  }

  /**
   * Info passed in from a resolved link wins; otherwise the session's initial info is used, and
   * that may start the session.
   */
  private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? {
    initialElementInfo?.let {
      return it
    }
    val session = tryGetOrCreateQuickDocSession()
    return session?.initialInfo
  }

  override fun computePresentation(): TargetPresentation {
    val presentationString = CodeWithMeGuestBundle.message(decodeString(1827509010 + 61192, -1827640080 + 62375, 938770266279L.toInt()))
    return TargetPresentation.builder(presentationString).presentation()
  }

  /**
   * The result is null when there is no session, when the info has no description HTML, or when
   * highlighting returns null.
   */
  override fun computeDocumentation(): DocumentationResult {
    return DocumentationResult.asyncDocumentation {
      val info = tryGetOrCreateQuickDocElementInfo() ?: return@asyncDocumentation null
      info.descriptionHtml?.let {
        RichTextHtmlUtils.highlightAttributedParts(it)?.let {
          DocumentationResult.documentation(it)
        }
      }
    }
  }

  suspend fun resolveLink(url: String): LinkResolveResult? {
    val session = tryGetOrCreateQuickDocSession() ?: return null

    // The link is resolved within the existing session and lifetime rather than a new one.
    val info = session.fetchInfoByLink.startSuspending(lifetime, url, EdtScheduler)

    // The new target receives this session and the fetched info, so its documentation shows the
    // linked element without starting another session.
    val linkedTarget = ThinClientDocumentationTarget(
        provider,
        editorId,
        offset,
        lifetime,
        session,
        info
    )
    return LinkResolveResult.resolvedTarget(linkedTarget)
  }

  private companion object {
    /**
     * Per-position keys for chunk decoding; position i uses entry i mod 7.
     */
    private val CHUNK_KEYS = intArrayOf(69, 88, 18, 10, 3, 82, 28)

    private val STRING_KEY_TABLE = intArrayOf(
      246, 25, 140, 137, 223, 169, 197, 236, 213, 199, 190, 88, 216, 75, 85, 26,
      125, 24, 33, 139, 149, 20, 147, 202, 106, 225, 189, 10, 131, 126, 164, 45,
      99, 40, 42, 183, 51, 66, 120, 186, 229, 240, 7, 44, 71, 220, 192, 161,
      179, 255, 0, 35, 121, 23, 254, 18, 155, 158, 250, 32, 12, 104, 61, 37,
      176, 89, 182, 153, 235, 29, 27, 210, 145, 93, 91, 3, 95, 201, 129, 50,
      55, 58, 198, 205, 16, 123, 211, 195, 48, 196, 173, 133, 174, 6, 247, 233,
      84, 138, 248, 162, 13, 132, 222, 242, 39, 67, 163, 60, 101, 1, 170, 79,
      115, 49, 151, 214, 111, 2, 187, 217, 96, 154, 94, 78, 230, 108, 191, 165,
      166, 8, 221, 157, 86, 116, 218, 194, 74, 83, 103, 64, 17, 188, 87, 112,
      224, 177, 238, 249, 80, 73, 203, 43, 53, 252, 212, 81, 241, 72, 184, 22,
      41, 232, 21, 19, 54, 14, 134, 56, 114, 110, 175, 219, 141, 62, 70, 97,
      59, 135, 253, 226, 119, 168, 227, 156, 57, 143, 234, 146, 204, 107, 243, 28,
      136, 118, 245, 38, 237, 63, 251, 167, 193, 130, 122, 144, 82, 77, 117, 15,
      9, 76, 102, 228, 185, 148, 160, 180, 150, 5, 159, 47, 98, 92, 178, 231,
      239, 11, 105, 68, 206, 113, 124, 36, 69, 65, 209, 200, 4, 31, 207, 52,
      46, 30, 109, 100, 90, 172, 142, 127, 181, 34, 171, 152, 244, 208, 215, 128
    )

    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      // The string table is stored in two parts of length-prefixed chunks, each part XORed with its own seed
      val strings = arrayOfNulls<String>(6)
      var count = 0
      var data = ""
      var length = data.length
      var chunkLength = 8
      var position = -1
      var seed = 123
      var secondPart = false
      while (true) {
        // Skips the length character, which is read into chunkLength after each chunk, so position
        // points at the chunk's first character.
        position++
        strings[count++] = decodeChunk(data.substring(position, position + chunkLength), seed)
        position += chunkLength
        if (position < length) {
          chunkLength = data[position].code
          continue
        }
        if (secondPart) break
        data = ""
        length = data.length
        chunkLength = 17
        position = -1
        seed = 81
        secondPart = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(6)
    }

    private fun decodeChunk(chunk: String, seed: Int): String {
      val chars = chunk.toCharArray()
      var index = 0
      do {
        // Each character is XORed with the seed combined with the key for its position, so the
        // same seed gives a different mask at each position.
        chars[index] = (chars[index].code xor (seed xor CHUNK_KEYS[index % 7])).toChar()
        index++
      } while (index < chars.size)
      return String(chars).intern()
    }

    // Decodes and caches an entry of the string table
    private fun decodeString(selector: Int, mask: Int, key: Int): String {
      // Only the low 16 bits form the table index, so the result must fall within the six entries.
      val index = (selector xor key xor 0xfffffabe.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The first encoded character, masked to a byte, picks the table value that is subtracted
        // from both starting keys.
        val tableKey = STRING_KEY_TABLE[chars[0].code and 0xff]
        val mixed = mask xor key
        // Wraps into 0..255; for example, a low byte of 10 and a table value of 30 give -20, which
        // becomes 236.
        var evenKey = (mixed and 0xff) - tableKey
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - tableKey
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // The next key is the current key rotated right by three bits within a byte, XORed
            // with the character just decoded, so each key depends on the output before it.
            evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[position].code) and 0xff
          } else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[position].code) and 0xff
          }
        }
        // Caching means each entry is decoded once, and later calls return the interned string.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
