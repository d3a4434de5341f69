/*
 * Reshapes the Settings page list shown in a thin client so that it mixes the client's own pages
 * with pages supplied by the remote host. modifyOriginalConfigurablesList first marks each wrapped
 * page. If the remote session is not ready, it strips host-only and dropped ids and adds a stub.
 * Otherwise it merges the host list into an id-keyed map, following the three id sets in the
 * companion. A host page whose id collides with a client page gets a suffix, and host pages whose
 * parent was renamed this way are pointed at the new parent id. All ids and texts come through
 * decodeString, which fills a per-index cache from encodedStrings.
 */
package com.jetbrains.thinclient.options

import com.intellij.ide.actions.ConfigurablesPatcher
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableWithId
import com.intellij.openapi.options.ex.ConfigurableWrapper
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.thinclient.CodeWithMeGuestBundle

class ThinClientConfigurablesPatcher : ConfigurablesPatcher {
  override fun modifyOriginalConfigurablesList(originalConfigurables: MutableList<Configurable>, project: Project?) {
    val stringKey = 78006525543649L.toInt()
    // Without a project, or with the registry flag off, the list is returned untouched; the
    // registry lookup defaults to true, so a missing key leaves patching on.
    if (project == null || !Registry.`is`(decodeString(-1329574080 - -(-3123).toChar().code, 1329574080 - (-7719).toChar().code, stringKey), true)) {
      return
    }

    // Only ConfigurableWrapper entries receive the marker text; any other entry in the list is
    // left unmarked.
    val client = CodeWithMeGuestBundle.message(decodeString(-1329574080 - -(-3122).toChar().code, 1329443010 + (-11556).toChar().code, stringKey))
    for (configurable in originalConfigurables) {
      (configurable as? ConfigurableWrapper)?.setMarkerText(
        client)
    }

    // When the session is not ready, the current remote session is force-closed and the list falls
    // back to client pages plus a stub.
    if (!ThinClientRemoteSettingsManager.getInstance(project).isRemoteSessionReadyForUse(project)) {
      ThinClientRemoteSettingsManager.getInstance(project).forceCloseCurrentRemoteSession(project)

      // Matches are collected into a separate list first, so the original list is never modified
      // while it is being iterated.
      val dropConfigurables = originalConfigurables.filter { item ->
        item is ConfigurableWithId && (
          ONLY_HOST_CONFIGURABLES_IDS.contains(item.id) ||
          DROP_CONFIGURABLES_IDS.contains(item.id))
      }

      for (configurable in dropConfigurables) {
        originalConfigurables.remove(configurable)
      }

      // The stub is appended after the removals, so it ends up as the last entry.
      originalConfigurables.add(ThinClientRemoteConfigurableStub())
      return
    }

    val remoteConfigurables = ThinClientRemoteSettingsManager.getInstance(project).getRemoteConfigurables(project)

    // Because the map is keyed by id, a later put under the same id replaces the earlier page;
    // HashMap iteration order means the rebuilt list need not keep the original order.
    val idsMap = HashMap<String, Configurable>()
    val disabledFromHost = ArrayList<Configurable>()
    for (originalConfigurable in originalConfigurables) {
      if (originalConfigurable is ConfigurableWithId) {
        // Drop from controller
        if (DROP_CONFIGURABLES_IDS.contains(originalConfigurable.id)) {
          continue
        }

        idsMap[originalConfigurable.id] = originalConfigurable
      } else {
        // Pages without an id cannot take part in the merge, so they skip it and are appended at
        // the end unchanged.
        disabledFromHost.add(originalConfigurable)
      }
    }

    for (hostConfigurable in remoteConfigurables) {
      // Drop from host
      if (ONLY_CLIENT_CONFIGURABLES_IDS.contains(hostConfigurable.id)) {
        continue
      }

      // Drop from host
      if (DROP_CONFIGURABLES_IDS.contains(hostConfigurable.id)) {
        continue
      }

      // A host-only id overwrites any client page stored under the same id; for example, client
      // "x" and host "x" leave only the host's page.
      if (ONLY_HOST_CONFIGURABLES_IDS.contains(hostConfigurable.id)) {
        idsMap[hostConfigurable.id] = hostConfigurable
        continue
      }

      // A client entry that is not a ConfigurableWrapper counts as absent here, so the host page
      // replaces it as well.
      val controllerConfigurable = idsMap[hostConfigurable.id] as? ConfigurableWrapper
      if (controllerConfigurable == null) {
        idsMap[hostConfigurable.id] = hostConfigurable
        continue
      }

      // On a collision the client wrapper keeps the plain id and the host page is stored under the
      // suffixed id. For example, "a" on both sides gives the client under "a" and the host under
      // "a" plus the suffix.
      val newHostConfigurableId = hostConfigurable.id + decodeString(-1329574080 - -(-3127).toChar().code, -1329574080 - -(-2751).toChar().code, stringKey)
      hostConfigurable.overrideId(newHostConfigurableId)
      idsMap[newHostConfigurableId] = hostConfigurable
    }

    for (value in idsMap.values) {
      if (value is ThinClientRemoteConfigurable) {
        // The parent is redirected only when the map already holds a page under the derived parent
        // id, that is, when the parent was renamed by the collision step; otherwise the original
        // parent id stays.
        val newParentId = value.getParentId() + decodeString(-1329574080 - -(-3126).toChar().code, 1329574080 - (-17000).toChar().code, stringKey)
        if (idsMap.containsKey(newParentId)) {
          value.overrideParentId(newParentId)
        }
      }
    }

    // The caller's list is refilled in place rather than replaced: merged map values come first,
    // then the pages without ids.
    originalConfigurables.clear()
    originalConfigurables.addAll(idsMap.values)
    originalConfigurables.addAll(disabledFromHost)
  }

  companion object {
    // Strings are stored encoded and decoded lazily by index
    private val encodedStrings: Array<String?> = loadEncodedStrings()
    /**
     * Has one slot per entry of encodedStrings; a slot stays null until decodeString first
     * requests that index.
     */
    private val decodedStrings = arrayOfNulls<String>(36)

    private val BYTE_SUBSTITUTION = intArrayOf(
      179, 178, 44, 111, 186, 107, 65, 229, 3, 161,
      243, 102, 45, 14, 191, 220, 93, 98, 29, 113,
      131, 99, 114, 194, 181, 156, 69, 245, 7, 205,
      125, 153, 212, 117, 225, 73, 209, 6, 187, 246,
      97, 103, 242, 82, 64, 216, 59, 135, 61, 95,
      215, 184, 154, 67, 174, 143, 221, 151, 94, 84,
      56, 72, 133, 13, 132, 18, 254, 123, 108, 211,
      171, 37, 75, 126, 202, 130, 80, 207, 210, 12,
      157, 224, 1, 200, 9, 5, 163, 227, 249, 21,
      251, 198, 170, 124, 240, 149, 148, 235, 180, 50,
      47, 233, 159, 55, 237, 83, 217, 189, 26, 49,
      134, 30, 19, 52, 226, 241, 252, 66, 23, 54,
      169, 222, 88, 244, 140, 162, 46, 116, 33, 236,
      185, 96, 155, 196, 168, 137, 160, 139, 230, 25,
      119, 79, 142, 122, 112, 219, 86, 106, 104, 158,
      32, 127, 197, 214, 17, 141, 53, 48, 16, 20,
      85, 239, 206, 173, 70, 68, 203, 38, 146, 223,
      41, 164, 36, 147, 234, 228, 92, 2, 152, 87,
      78, 145, 136, 199, 120, 91, 182, 39, 250, 35,
      57, 90, 218, 81, 193, 255, 27, 129, 22, 58,
      43, 248, 188, 60, 183, 150, 63, 34, 110, 76,
      121, 24, 71, 247, 118, 11, 195, 172, 192, 100,
      4, 15, 238, 201, 175, 190, 208, 176, 77, 0,
      31, 10, 232, 62, 74, 144, 28, 128, 177, 213,
      105, 166, 165, 253, 204, 51, 138, 109, 42, 167,
      115, 231, 101, 8, 40, 89
    )

    /**
     * Property initializers run top to bottom, and this and the id sets below call decodeString,
     * so the tables and caches above must be declared first.
     */
    private val FROM_HOST_SUFFIX = decodeString(1947825349, 1947817502, 6504927654667L.toInt())

    // Ids for which the client's own configurable is kept and the host's one is skipped
    private val ONLY_CLIENT_CONFIGURABLES_IDS = hashSetOf(
      decodeString(1947831270 - 5880, 1947831270 - 28208, 6504927654667L.toInt()),
      decodeString(1947831270 - 5879, 1947831270 - 3830, 6504927654667L.toInt()),
      decodeString(1947831270 - 5882, -1947831270 - -16095, 6504927654667L.toInt()),
      decodeString(1947831270 - 5881, -1947831270 - -9410, 6504927654667L.toInt()),
      decodeString(1947831270 - 5884, -1947831270 - -29734, 6504927654667L.toInt()),
      decodeString(1947831270 - 5883, -1947831270 - -16864, 6504927654667L.toInt()),
      decodeString(1947831270 - 5886, -1947831270 - -25329, 6504927654667L.toInt()),
      decodeString(1947831270 - 5885, 1947831270 - 16494, 6504927654667L.toInt()),
      decodeString(1947831270 - 5872, 1947831270 - 14055, 6504927654667L.toInt()),
      decodeString(1947831270 - 5871, 1947831270 - 19415, 6504927654667L.toInt()),
      decodeString(1947831270 - 5874, 1947831270 - 15570, 6504927654667L.toInt()),
      decodeString(1947831270 - 5873, -1947831270 - -14399, 6504927654667L.toInt()),
      decodeString(1947831270 - 5876, 1947831270 - 14660, 6504927654667L.toInt()),
      decodeString(1947831270 - 5875, -1947831270 - -11274, 6504927654667L.toInt())
    )

    // Ids for which the host's configurable replaces the client's one
    private val ONLY_HOST_CONFIGURABLES_IDS = hashSetOf(
      decodeString(1947831270 - 5878, -1947831270 - -(-31058).toChar().code, 6504927654667L.toInt()),
      decodeString(1947831270 - 5877, 1947831270 - 22308, 6504927654667L.toInt()),
      decodeString(1947831270 - 5864, -1947831270 - -26151, 6504927654667L.toInt()),
      decodeString(1947831270 - 5863, 1947831270 - 15060, 6504927654667L.toInt()),
      decodeString(1947831270 - 5866, -1947831270 - -23365, 6504927654667L.toInt()),
      decodeString(1947831270 - 5865, 1947831270 - 15776, 6504927654667L.toInt()),
      decodeString(1947831270 - 5868, 1947831270 - 3610, 6504927654667L.toInt()),
      decodeString(1947831270 - 5867, -1947831270 - -4983, 6504927654667L.toInt()),
      decodeString(1947831270 - 5870, -1947831270 - -22352, 6504927654667L.toInt()),
      decodeString(1947831270 - 5869, -1947831270 - -11063, 6504927654667L.toInt()),
      decodeString(1947831270 - 5920, -1947831270 - -14205, 6504927654667L.toInt()),
      decodeString(1947831270 - 5919, 1947831270 - 9081, 6504927654667L.toInt())
    )

    // Ids dropped from both the client and the host lists
    private val DROP_CONFIGURABLES_IDS = hashSetOf(
      decodeString(1947831270 - 5922, -1947831270 - -18315, 6504927654667L.toInt())
    )

    private fun loadEncodedStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(36)
      // The second run starts at the count returned by the first, so its strings take the
      // following indices in the same array.
      var count = readChunks("", 21, 103, strings, 0)
      readChunks("", 10, 38, strings, count)
      return strings
    }

    // The first chunk has the given length; every later chunk is preceded by a char holding its length
    private fun readChunks(data: String, firstLength: Int, blobKey: Int, strings: Array<String?>, start: Int): Int {
      // Each char is XORed with blobKey XORed with this mask, cycling through the mask every seven
      // chars.
      val mask = intArrayOf(85, 66, 112, 30, 88, 94, 73)
      var count = start
      // Starting at -1 makes the first increment land on 0; after that, the increment steps over
      // the length char that precedes each later chunk. For example, with firstLength 21 the chars
      // 0..20 are read, char 21 holds the next length, and the next chunk starts at 22.
      var pos = -1
      var chunkLength = firstLength
      while (true) {
        pos++
        val chunk = data.substring(pos, pos + chunkLength).toCharArray()
        for (j in chunk.indices) {
          chunk[j] = (chunk[j].code xor (blobKey xor mask[j % 7])).toChar()
        }
        strings[count++] = String(chunk).intern()
        pos += chunkLength
        if (pos >= data.length) {
          return count
        }
        chunkLength = data[pos].code
      }
    }

    private fun decodeString(indexCode: Int, streamCode: Int, key: Int): String {
      // Only the low 16 bits of indexCode XOR key XOR the constant are kept as the index into both
      // arrays.
      val index = (indexCode xor key xor 0xffff87ed.toInt()) and 0xffff

      if (decodedStrings[index] == null) {
        val cs = encodedStrings[index]!!.toCharArray()

        // Both starting keys are lowered by a shift taken from the table at the first char's low
        // byte and wrapped into 0..255. For example, a low byte of 10 with a shift of 200 gives 10
        // - 200 + 256 = 66.
        val shift = BYTE_SUBSTITUTION[cs[0].code and 0xff]
        val mixed = streamCode xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }

        // Even and odd positions use separate keys. After each char, its key is rotated right by 3
        // within 8 bits and XORed with the decoded char, so decoding must run from front to back.
        // For example, 9 rotates to 33 before the XOR.
        for (j in cs.indices) {
          if (j % 2 == 0) {
            cs[j] = (cs[j].code xor evenKey).toChar()
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor cs[j].code) and 0xff
          } else {
            cs[j] = (cs[j].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor cs[j].code) and 0xff
          }
        }

        // The result is cached, so each index is decoded at most once and later calls return the
        // same interned string.
        decodedStrings[index] = String(cs).intern()
      }

      return decodedStrings[index]!!
    }
  }
}
