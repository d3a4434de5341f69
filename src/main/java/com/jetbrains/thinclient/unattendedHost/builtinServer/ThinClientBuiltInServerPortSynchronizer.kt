/*
 * Picks a loopback port for a built-in server and checks whether a host found on a given port is
 * the same instance. getAvailablePort takes a port range from the registry if it lies inside the
 * default 49152..65535 range, binds a ServerSocket to random ports in that range, skips ports the
 * port forwarding manager already wraps, and keeps the chosen socket in the socket field.
 * isSameInstance sends an HTTP GET to the host's port and compares the response body with the
 * expected GUID. Log texts and the request URI come from a companion string table that
 * decodeString decodes on first use and then caches.
 */
package com.jetbrains.thinclient.unattendedHost.builtinServer

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.launchOnUi
import com.jetbrains.rd.platform.codeWithMe.util.NetUtil
import com.jetbrains.rd.platform.util.NetworkUtils
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.adviseNotNull
import com.jetbrains.thinclient.portForwarding.ThinClientPortForwardingManager
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.future.await
import org.jetbrains.annotations.TestOnly
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.URI
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.concurrent.atomic.AtomicInteger

/**
 * Lives as long as serviceLifetime, which scopes both the init coroutine and the session
 * subscription.
 */
class ThinClientBuiltInServerPortSynchronizer(private val project: Project) : LifetimedService() {
  companion object {
    private val logger = Logger.getInstance(ThinClientBuiltInServerPortSynchronizer::class.java)

    const val PORT_REBIND_ATTEMPTS_MAX = 5
    /**
     * Counts distinct ports tried in getClientSocket before it gives up with
     * IllegalStateException.
     */
    const val FIND_CLIENT_PORT_ATTEMPTS_MAX = 5
    /**
     * The dynamic/private port range; it is the default search range and also the outer bound for
     * any range read from the registry.
     */
    private val buildInServerLookupPortsRange = 49152..65535

    // Per-position masks applied while loading the encoded string table
    private val SEGMENT_MASKS = intArrayOf(104, 24, 74, 6, 107, 7, 118)

    // Key shifts selected by the first character of an encoded string
    private val DECODE_SHIFTS = intArrayOf(
      200, 82, 30, 183, 94, 46, 69, 103, 24, 17,
      80, 209, 101, 222, 121, 178, 42, 70, 53, 249,
      227, 192, 245, 208, 210, 104, 72, 146, 168, 31,
      244, 22, 91, 173, 147, 45, 128, 187, 211, 152,
      182, 206, 95, 57, 0, 131, 255, 60, 71, 239,
      18, 225, 99, 11, 234, 223, 137, 114, 125, 58,
      232, 176, 233, 12, 79, 76, 102, 130, 141, 89,
      41, 163, 6, 175, 231, 32, 90, 191, 174, 142,
      162, 144, 39, 218, 113, 250, 21, 170, 159, 126,
      20, 188, 55, 92, 111, 62, 43, 186, 220, 205,
      85, 143, 216, 112, 235, 2, 73, 197, 161, 171,
      23, 100, 106, 217, 98, 156, 83, 59, 221, 115,
      150, 132, 10, 56, 14, 165, 108, 77, 236, 7,
      3, 148, 64, 74, 230, 215, 253, 238, 50, 167,
      135, 66, 133, 243, 160, 117, 251, 40, 25, 204,
      190, 240, 199, 202, 44, 65, 226, 19, 81, 248,
      26, 124, 149, 136, 252, 27, 219, 33, 35, 47,
      119, 242, 207, 8, 37, 105, 67, 63, 75, 13,
      246, 1, 214, 198, 123, 151, 28, 138, 110, 181,
      51, 87, 154, 97, 118, 134, 237, 196, 48, 212,
      96, 189, 166, 122, 61, 84, 5, 203, 16, 34,
      254, 68, 127, 184, 129, 194, 38, 172, 229, 139,
      247, 201, 88, 169, 52, 213, 185, 116, 109, 4,
      86, 107, 195, 29, 158, 193, 9, 120, 54, 180,
      177, 153, 140, 15, 179, 145, 164, 224, 157, 36,
      78, 228, 49, 93, 241, 155
    )

    /**
     * The second block starts at the index that the first block returns, so the two blocks fill
     * one continuous run of entries.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(25).also { table ->
      val nextIndex = readEncodedBlock(table, 0, "", 7, 2)
      readEncodedBlock(table, nextIndex, "", 35, 120)
    }

    /**
     * Parallel to encodedStrings, with the same indices; a null entry means it has not been
     * decoded yet.
     */
    private val decodedStrings = arrayOfNulls<String>(25)

    // Splits a block into length-prefixed segments, unmasks each one and stores it in the table
    private fun readEncodedBlock(table: Array<String?>, startIndex: Int, block: String, firstLength: Int, key: Int): Int {
      // Returns the next free table index, so that a following block can continue from it.
      var index = startIndex
      var length = firstLength
      var offset = 0
      // The first segment's length comes from firstLength; each later segment's length is the code
      // of the character right before it, and the loop stops once offset reaches the block end.
      while (true) {
        val chars = block.substring(offset, offset + length).toCharArray()
        for (position in chars.indices) {
          // The mask index restarts at zero in every segment, because position counts within the
          // current segment.
          chars[position] = (chars[position].code xor (key xor SEGMENT_MASKS[position % 7])).toChar()
        }
        table[index++] = String(chars).intern()
        offset += length
        if (offset >= block.length) break
        length = block[offset++].code
      }
      return index
    }

    // Decodes a table entry on first use and caches the result
    private fun decodeString(selector: Int, key: Int, seed: Int): String {
      // The result must fall inside 0..24, or the array lookups below throw.
      val index = (selector xor seed xor 0x71ac) and 0xffff
      // A cache hit returns at once, so each entry is decoded at most once.
      decodedStrings[index]?.let { return it }

      val chars = encodedStrings[index]!!.toCharArray()
      val shift = DECODE_SHIFTS[chars[0].code and 0xff]
      val mixed = key xor seed
      // Even and odd positions use separate 8-bit keys, taken from the low and high bytes of key
      // xor seed, minus the shift and wrapped into 0..255; for example, a low byte of 10 with a
      // shift of 30 gives -20, which wraps to 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256

      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and then xored with the character just
          // decoded, so each character depends on the earlier ones of the same parity and decoding
          // must run left to right.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }

      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }

  /**
   * Holds the socket chosen by the last getAvailablePort call; it is left open here.
   */
  internal var socket: ServerSocket? = null

  @TestOnly
  var suggestedPort: Int = -1
  internal val attemptsCount: AtomicInteger = AtomicInteger(0)

  init {
    // Runs on the UI thread, suspends until the first non-null session appears, then only logs
    // host id changes until serviceLifetime ends.
    serviceLifetime.launchOnUi {
      val session = ThinClientUnattendedHostControlHost.getInstance().sessionFlow.filterNotNull().first()
      session.model.session.adviseNotNull(serviceLifetime) { hostId ->
        logger.debug { "Unattended host session was changed: $hostId" }
      }
    }
  }

  internal fun getAvailablePort(): Int {
    // A registry range outside the default bounds is dropped, so the default range is searched
    // instead.
    val providedByUserPortsRange = ThinClientBuiltInServerConfig.readPortsRangeRegistryValue()?.takeIf { isPortsRangeValid(it) }

    val clientSocket = getClientSocket(providedByUserPortsRange)
    socket = clientSocket

    return clientSocket.localPort
  }

  private fun getClientSocket(portsRange: IntRange?): ServerSocket {
    // Every decodeString call in this method combines its own selector and key with this seed.
    val seed = 40837084083430L.toInt()

    val portRange = portsRange ?: buildInServerLookupPortsRange

    val forwardedClientsPorts: ThinClientPortForwardingManager = ThinClientPortForwardingManager.getInstance(project)

    // Only distinct ports count, so a port returned again does not bring the loop closer to its
    // limit.
    val reservedPorts = HashSet<Int>(FIND_CLIENT_PORT_ATTEMPTS_MAX)

    while (reservedPorts.size < FIND_CLIENT_PORT_ATTEMPTS_MAX) {
      val port = NetUtil.findRandomAvailablePort(InetAddress.getLoopbackAddress(), portRange.first, portRange.last)
      reservedPorts.add(port)

      // A bind failure is logged at debug level and the loop moves on to another random port.
      val socket = try {
        createListeningSocket(port)
      }
      catch (throwable: Throwable) {
        logger.debug {
          decodeString(535027740 - 23252, -535027740 + 10834, seed) + port +
          decodeString(535027740 - 23251, -535027740 + 5217, seed)
        }
        continue
      }

      val localPort = socket.localPort
      // A port that already has an rd port wrapper is forwarded, so its socket is closed and the
      // search continues.
      if (forwardedClientsPorts.getRdPortWrapper(localPort) == null) {
        return socket
      }
      socket.close()

      logger.debug {
        decodeString(535027740 - 23246, -535027740 + 12260, seed) + localPort +
        decodeString(535027740 - 23245, 535027740 + 7908, seed)
      }
    }

    // Reached only after five distinct ports were each unbindable or already forwarded.
    throw IllegalStateException(decodeString(535027740 - 23248, -535027740 - 6850, seed))
  }

  private fun createListeningSocket(port: Int): ServerSocket = ServerSocket().apply {
    runCatching {
      // Binds to loopback only, with a backlog of 1000.
      bind(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 1000)
    }.onFailure {
      logger.error(decodeString(-1351724910 - 52994, -1351724910 - 44343, 56030791594043L.toInt()), it)
      // Closes the unbound socket so it does not leak, then rethrows so that getClientSocket can
      // catch the error and try another port.
      close()

      throw it
    }
  }

  internal suspend fun isSameInstance(hostGuid: String?, hostBuiltInServerPort: Int?): Boolean {
    val seed = 132497961812053L.toInt()

    // The warning names whichever of the two arguments is missing.
    if (hostGuid == null || hostBuiltInServerPort == null) {
      logger.warn(decodeString(-1779275250 + 34789, 1779275250 - 38114, seed) +
                  (if (hostGuid == null) decodeString(-1779275250 + 34787, -1779275250 + 31691, seed) else "") +
                  (if (hostBuiltInServerPort == null) decodeString(-1779275250 + 34786, -1779275250 + 29492, seed) else ""))
      return false
    }

    // A failed or non-200 request gives null, which is reported as a different instance.
    val hostInfo = requestUnattendedHostGuid(hostBuiltInServerPort)
                   ?: return false

    // Case is ignored, so the same GUID in upper case and in lower case still matches.
    val isSameInstance = hostGuid.equals(hostInfo, ignoreCase = true)

    logger.debug { decodeString(-1779275250 + 34788, -1779275250 + 16812, seed) }

    return isSameInstance
  }

  /**
   * Returns the response body on status 200; any other status, and any thrown error, gives null.
   */
  private suspend fun requestUnattendedHostGuid(builtInServerPort: Int): String? {
    val seed = 108703209098137L.toInt()

    val client = NetworkUtils.createHttpClientWithGoodDefaults()
    val request = HttpRequest.newBuilder()
      .GET()
      .uri(URI.create(decodeString(1881771990 + 60002, -1881771990 - 52997, seed) + builtInServerPort +
                      decodeString(1881771990 + 60005, -1881771990 - 53182, seed)))
      .build()

    try {
      // await suspends the coroutine until the async send completes, without blocking a thread.
      val response = client.sendAsync(request, HttpResponse.BodyHandlers.ofString()).await()

      val statusCode = response.statusCode()
      if (statusCode != 200) {
        logger.debug {
          decodeString(1881771990 + 59983, -1881771990 - 50774, seed) + statusCode +
          decodeString(1881771990 + 59982, 1881771990 + 51265, seed)
        }

        return null
      }

      logger.debug { decodeString(1881771990 + 59985, 1881771990 + 44789, seed) }

      return response.body()
    }
    catch (throwable : Throwable) {
      // A send or await failure is logged at info level with the URI and message, not thrown.
      logger.info(decodeString(1881771990 + 59984, -1881771990 - 39586, seed) + request.uri() +
                  decodeString(1881771990 + 59979, 1881771990 + 33813, seed) + throwable.message)
    }

    return null
  }

  /**
   * Only checks that both ends lie inside 49152..65535; for example, 50000..51000 passes, while
   * 1024..2000 fails and logs an error.
   */
  private fun isPortsRangeValid(portsRange: IntRange): Boolean {
    val seed = 52241056941407L.toInt()

    return portsRange.let {
      it.first >= buildInServerLookupPortsRange.first &&
      it.last <= buildInServerLookupPortsRange.last
    }.also {
      if (!it) {
        logger.error(decodeString(1369681500 + 34441, 1369681500 + 40065, seed) + portsRange +
                     decodeString(1369681500 + 34440, -1369681500 - 34304, seed) + buildInServerLookupPortsRange)
      }
    }
  }
}
