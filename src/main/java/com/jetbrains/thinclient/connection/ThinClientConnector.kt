/*
 * Joins a remote host session as a guest and keeps a guest connection running. When built with a
 * URI, the constructor parses connection settings and asks them for server info; the suspend b
 * then picks the usable transports from the server's features and STUN list, may open a
 * STUN-discovered QUIC socket, sends a join request carrying that endpoint, opens a session, and
 * has HostLinks start every enabled transport. The connect functions drive connectWithRetry
 * instead, reporting each success to a handler and to lifecycle statistics, with every attempt
 * after the first counted as a reconnection. Log texts come from a string table in the companion
 * that is built on first use and read through decodeString with keys passed by each caller.
 */
package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.b.B
import com.intellij.codeWithMe.b.D
import com.intellij.codeWithMe.b.S
import com.intellij.ide.users.LocalUserSettings
import com.intellij.openapi.application.ApplicationInfo
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.remoteDev.connection.JetbrainsClientDownloadInfo
import com.intellij.util.application
import com.jetbrains.codeWithMe.b.F
import com.jetbrains.codeWithMe.b.K
import com.jetbrains.codeWithMe.b.bH
import com.jetbrains.codeWithMe.b.bU
import com.jetbrains.codeWithMe.b.ba
import com.jetbrains.codeWithMe.b.bo
import com.jetbrains.codeWithMe.b.v
import com.jetbrains.codeWithMe.b.z
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.platform.codeWithMe.C.b.b.b
import com.jetbrains.rd.platform.codeWithMe.b.E
import com.jetbrains.rd.platform.codeWithMe.b.W
import com.jetbrains.rd.platform.codeWithMe.b.c
import com.jetbrains.rd.platform.codeWithMe.network.CwmStunUtil
import com.jetbrains.rd.platform.codeWithMe.network.DatagramSocketWrapper
import com.jetbrains.rd.platform.codeWithMe.network.quic.QuicConnectionInfo
import com.jetbrains.rd.platform.codeWithMe.network.quic.Quiche
import com.jetbrains.rd.platform.codeWithMe.network.quic.StunConnector
import com.jetbrains.rd.platform.codeWithMe.network.quic.StunTurnUrl
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.string.printToString
import com.jetbrains.thinclient.CodeWithMeGuestBundle
import com.jetbrains.thinclient.connection.ConnectResult
import com.jetbrains.thinclient.connection.ConnectionAbortedException
import com.jetbrains.thinclient.connection.errors.FatalConnectionException
import com.jetbrains.thinclient.connection.errors.SessionOpenException
import com.jetbrains.thinclient.connection.session.SessionOpener
import com.jetbrains.thinclient.connection.transport.HostLinks
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import java.net.URI
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Connects the guest: to the url of connection settings, or, given the [uri] of a host session, by joining it. */
class ThinClientConnector(private val uri: URI? = null) : Connector, E {
  /**
   * Returns the URI given to the constructor; checkNotNull throws IllegalStateException when the
   * connector was built without one.
   */
  fun getUri(): URI {
    return checkNotNull(uri)
  }

  /**
   * Assigned only in init when uri is non-null; reading it otherwise throws
   * UninitializedPropertyAccessException, so b() and the suspend b need a connector built with a
   * URI.
   */
  private lateinit var connectionSettings: S
  /**
   * Server info taken from connectionSettings in init; it supplies the download info, the feature
   * set and the STUN server list used later.
   */
  private lateinit var serverInfo: bH

  init { if (uri != null) {
    // Passed as classKey to each decodeString call in this block; only its low 32 bits reach the
    // decoder, through toInt().
    val stringKey = 135359195897873L
    connectionSettings = D.b(uri)
    // The assertion fails on the dispatch thread, so a connector with a URI must be constructed
    // from a background thread.
    application.assertIsNonDispatchThread()
    val ideBuildNumber = ApplicationInfo.getInstance().build.toString()
    val clientInfo = K(ideBuildNumber, B.b.b())
    serverInfo = connectionSettings.b(clientInfo)
    log.info(decodeString(993379530 + (-18991).toChar().code, 993379530 + (-27818).toChar().code, stringKey.toInt()) + serverInfo)
  } }

  /**
   * Built from four serverInfo values, so it needs init to have run with a URI.
   */
  override fun b(): JetbrainsClientDownloadInfo =
    JetbrainsClientDownloadInfo(serverInfo.C(), serverInfo.E(), serverInfo.B(), serverInfo.b())

  /**
   * Performs the whole join and returns the session description together with the combined result
   * of the transport links. joinResponseConsumer sees the sanitized join result before the session
   * is opened; sessionTokenConsumer runs only when the returned handler is invoked.
   */
  override suspend fun b(uri: URI,
                         parentLifetime: Lifetime,
                         joinResponseConsumer: (bo) -> Unit,
                         sessionTokenConsumer: (bU) -> Unit): com.jetbrains.rd.platform.codeWithMe.b.z {
    val stringKey = 20221482754715L
    // A null STUN list from the server is treated as empty, which drops peer-to-peer QUIC and
    // skips the UDP socket.
    val stunServers = collectStunServers(serverInfo.I() ?: listOf())
    val enabledFeatures = selectEnabledFeatures(selectEnabledFeatures(serverInfo.C(), stunServers), stunServers)
    val isDirectEnabled = enabledFeatures.contains(v.DirectTcp)
    val isP2PQuicEnabled = enabledFeatures.contains(v.Peer2PeerQuic)
    val isWebSocketRelayEnabled = enabledFeatures.contains(v.WsRelay)
    val isTurnQuicRelayEnabled = enabledFeatures.contains(v.TurnRelayQuic)

    log.info("${decodeString(-776720820 - -18884, -776720820 - 5350, stringKey.toInt())}\n" +
             "${decodeString(-776720820 - -18889, -776720820 - 10132, stringKey.toInt())}$isDirectEnabled\n" +
             "${decodeString(-776720820 - -18894, -776720820 - 4856, stringKey.toInt())}$isP2PQuicEnabled\n" +
             "${decodeString(-776720820 - -18893, 776720820 + 660, stringKey.toInt())}$isWebSocketRelayEnabled\n" +
             "${decodeString(-776720820 - -18892, -776720820 - 486, stringKey.toInt())}$isTurnQuicRelayEnabled")

    // One QUIC socket, tied to a lifetime nested in parentLifetime, supplies both the endpoint
    // announced in the join request and the peer-to-peer link; it is null when there are no STUN
    // servers or discovery failed.
    val commonQuicConnection = if (stunServers.isNotEmpty()) {
      startQuicConnection(parentLifetime.createNested(), stunServers)
    }
    else {
      null
    }
    val clientQuicEndpoint = commonQuicConnection?.quicEndpoint
    log.debug(decodeString(-776720820 - -18899, -776720820 - 10465, stringKey.toInt()) + clientQuicEndpoint.printToString())

    // The local user name is sent only when the server advertises the UserNames feature.
    val clientUserMoniker = if (serverInfo.C().contains(v.UserNames)) LocalUserSettings.userName
    else null
    val joinResult = createJoinResult(clientQuicEndpoint, clientUserMoniker, joinResponseConsumer)
    // The session is opened before any transport starts, so a failure here ends the join before
    // any link is created.
    val token = openSession(uri, joinResult.E())

    // Each enabled transport is started on parentLifetime with the same session token, in the
    // order P2P QUIC, TURN relay, WebSocket relay, direct TCP; links.connectionResult() below
    // combines them.
    val links = HostLinks()
    if (isP2PQuicEnabled) {
      val tunnelTokenInfo = joinResult.I()
      links.connectPeer2PeerQuic(parentLifetime, commonQuicConnection, tunnelTokenInfo, token)
    }
    if (isTurnQuicRelayEnabled) {
      links.connectTurnRelay(parentLifetime, joinResult.b()?.C(), clientQuicEndpoint, token)
    }
    if (isWebSocketRelayEnabled) {
      links.connectWebSocketRelay(parentLifetime, joinResult.C(), token)
    }
    if (isDirectEnabled) {
      // Direct TCP targets come from the same entries used for the WebSocket relay, each turned
      // into a URI from its C() value.
      links.connectDirectTcp(parentLifetime, joinResult.C().map { URI.create(it.C()) }, token)
    }

    // The token is read from the join result only when this handler is invoked, not when it is
    // created.
    val sessionTokenHandler = com.jetbrains.rd.platform.codeWithMe.C.v {
      sessionTokenConsumer(joinResult.B())
    }
    return com.jetbrains.rd.platform.codeWithMe.b.z(W(joinResult.E(), uri, joinResult.R(), serverInfo.C(), joinResult.o(),
                                                      joinResult.b()?.C(), joinResult, sessionTokenHandler),
                                                    links.connectionResult())
  }

  /**
   * Logs the server-provided list, rebuilds each entry and keeps only what
   * CwmStunUtil.filterSimpleStunServers accepts; an empty result disables peer-to-peer QUIC.
   */
  private fun collectStunServers(servers: List<ba>): List<StunTurnUrl> {
    val stringKey = 78491847725021L
    log.info(decodeString(-1320399180 - 14682, -1320399180 - 12245, stringKey.toInt()) +
             servers.joinToString(decodeString(-1320399180 - 14681, -1320399180 - -5290, stringKey.toInt())))
    val stunServers = servers.map { server ->
      ba(server.C(), server.I(), server.C())
    }
    val filtered = CwmStunUtil.filterSimpleStunServers(stunServers)
    log.info(decodeString(-1320399180 - 14703, 1320399180 - 9308, stringKey.toInt()) + filtered.joinToString(" "))
    return filtered
  }

  @Suppress("SameParameterValue")
  private fun selectEnabledFeatures(enabledFeatures: Set<v>, stunServers: List<StunTurnUrl>): Set<v> {
    // Keeps only features this client can use; for example {DirectTcp, Peer2PeerQuic,
    // TurnRelayQuic, UserNames} with Quiche available and no STUN servers yields {DirectTcp,
    // TurnRelayQuic}, since P2P needs STUN servers and UserNames falls into the else branch.
    return buildSet {
      for (feature in enabledFeatures) {
        when (feature) {
          v.DirectTcp -> {
            if (enabledFeatures.contains(v.DirectTcp)) add(feature)
          }
          v.Peer2PeerQuic -> {
            if (!enabledFeatures.contains(v.Peer2PeerQuic)) continue
            // Both QUIC-based transports need Quiche; when it is not available they are dropped
            // whatever the server offers.
            if (!Quiche.isAvailable) continue
            if (stunServers.isEmpty()) continue
            add(feature)
          }
          v.WsRelay -> {
            if (enabledFeatures.contains(v.WsRelay)) add(feature)
          }
          v.TurnRelayQuic -> {
            if (!enabledFeatures.contains(v.TurnRelayQuic)) continue
            if (Quiche.isAvailable) add(feature)
          }
          else -> {}
        }
      }
    }
  }

  /**
   * Binds a UDP socket to the given lifetime and learns its public address from STUN. Returns null
   * instead of throwing when discovery yields nothing or any step fails, so the caller goes on
   * without a QUIC endpoint.
   */
  private suspend fun startQuicConnection(p2pLifetime: LifetimeDefinition,
                                          stunTurnServers: List<StunTurnUrl>): QuicConnectionInfo? {
    val stringKey = 108976832023681L
    try {
      val socketWrapper = DatagramSocketWrapper(p2pLifetime)
      p2pLifetime.onTermination { }

      // Discover public IP/port for our UDP socket by querying STUN servers
      val stunnedAddress = StunConnector.getStunnedAddress(p2pLifetime, stunTurnServers, socketWrapper) ?: return null

      // Built from a decoded prefix followed by the STUN-mapped host and port.
      val localAddress = decodeString(-626907810 - -((-3910).toChar().code), 626776740 + (-1259).toChar().code, stringKey.toInt()) +
                         stunnedAddress.hostString + "" + stunnedAddress.port
      return QuicConnectionInfo(p2pLifetime, stunnedAddress, localAddress, socketWrapper)
    }
    catch (e: Throwable) {
      // Any Throwable from the steps above ends up here and is reported only by this log line.
      log.info(decodeString(-626907810 - -((-3907).toChar().code), 626776740 + (-23094).toChar().code, stringKey.toInt()))
      return null
    }
  }

  /**
   * Sends the join request through connectionSettings and returns a copy of the response with
   * guest name and landscape sanitized.
   */
  private fun createJoinResult(clientQuicEndpoint: String?,
                               clientUserMoniker: String?,
                               joinResponseConsumer: (bo) -> Unit): bo {
    val stringKey = 113802972204849L
    log.info(decodeString(776196540 + 17393, -776196540 - 28589, stringKey.toInt()) + connectionSettings.b().printToString() +
             decodeString(776196540 + 17392, 776196540 + 32164, stringKey.toInt()) + clientQuicEndpoint)
    val ideBuildNumber = ApplicationInfo.getInstance().build.toString()
    // Client info carries the build number, B.b.b(), the optional QUIC endpoint and user moniker
    // (each passed through z when present) and an empty list.
    val clientInfo = F(ideBuildNumber, B.b.b(), clientQuicEndpoint?.let { z(it) }, listOf(),
                       clientUserMoniker?.let { z(it) })
    val joinResult = connectionSettings.b(clientInfo)

    // strip characters that are not allowed in names
    val nickName = joinResult.C()?.C()?.run {
      // A null name stays null; otherwise every match of the regex is removed, so the result may
      // become an empty string.
      RdConstants.notAllowedNameCharactersRegex.replace(this, "")
    }

    val guestLandscape = joinResult.o()?.C()?.run {
      RdConstants.notAllowedNameCharactersRegex.replace(this, "")
    }

    // The consumer receives the same sanitized object that is returned, before the caller opens
    // the session.
    return joinResult.b(guestName = nickName?.let { z(it) }, guestLandscape = guestLandscape?.let { z(it) })
      .also(joinResponseConsumer)
  }

  /**
   * Opens a session on [uri] for the given [sessionId].
   */
  private fun openSession(uri: URI, sessionId: String): b {
    val stringKey = 124441168961661L
    try {
      return SessionOpener.openSession(uri, sessionId)
    }
    catch (e: SessionOpenException) {
      // Only SessionOpenException is turned into c with a localized message from
      // CodeWithMeGuestBundle; the original exception is not attached, and other exceptions
      // propagate unchanged.
      throw c(
        CodeWithMeGuestBundle.message(decodeString(1213446060 + (-15561).toChar().code, 1213446060 + (-14383).toChar().code,
                                                   stringKey.toInt())))
    }
  }

    /**
     * Repeats forever: FatalConnectionException and CancellationException end the loop by
     * rethrowing, while ConnectionAbortedException and any other Throwable are logged and followed
     * by another attempt, which is why the return type is Nothing.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun connectAs(connectionInfoFlow : StateFlow<ConnectionSettings>, handler : ConnectionHandler) : Nothing {
        var reconnect = false
        while (true) {
            // Checked before each attempt so a cancelled coroutine stops instead of retrying.
            coroutineContext.ensureActive()
            try {
                connectWithRetry(connectionInfoFlow, reconnect = reconnect, handler = handler)
            }
            catch (e : FatalConnectionException) {
                log.info("${e.message}")
                throw e
            }
            catch (e : ConnectionAbortedException) {
                log.info("${e.message}")
            }
            catch (e : CancellationException) {
                log.info("")
                throw e
            }
            catch (e : Throwable) {
                log.error("", e)
            }
            // every attempt after the first one is a reconnection
            reconnect = true
        }
    }

    /**
     * Hands the settings flow to RetryHelper.runWithRetry; for each connection it yields, the
     * handler is notified first and the event is logged afterwards.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun connectWithRetry(connectionInfoFlow : StateFlow<ConnectionSettings>, reconnect : Boolean, handler : ConnectionHandler) {
        RetryHelper.runWithRetry(connectionInfoFlow, reconnect) { protocolConnectionData ->
            handler.onConnected(protocolConnectionData)
            logConnected(reconnect, protocolConnectionData)
        }
    }

    /**
     * Runs a single connectWithRetry and suspends until deferred is completed. The deferred is
     * handed to ConnectionResultCallback as the handler, and a failure inside the launched job
     * completes it exceptionally.
     */
    suspend fun connect(userName : String, settings : ConnectionSettings): ConnectResult {
        val deferred = CompletableDeferred<ConnectResult>()
        val callback = ConnectionResultCallback(deferred)
        val serviceClass = ClientSessionService::class.java
        // A missing service throws RuntimeException whose message joins the class name, its class
        // loader and the current ClientId.
        val clientSessionService = ApplicationManager.getApplication()
                .getService(serviceClass)
                ?: throw RuntimeException("${serviceClass.name}" +
                        "${serviceClass.classLoader}" +
                        "${ClientId.currentOrNull}"
                )
        // Launched in the service scope rather than in the caller's, so the connection job is not
        // a child of this suspend call.
        clientSessionService.scope.launch {
            try {
                LocalUserSettings.userName = userName
                connectWithRetry(MutableStateFlow(settings), reconnect = false, handler = callback)
            }
            catch (e : Throwable) {
                // Completing exceptionally makes await below rethrow the same error; rethrowing
                // also lets the job itself fail.
                deferred.completeExceptionally(e)
                throw e
            }
        }
        return deferred.await()
    }

    /**
     * A first connect is reported with connection kind and access mode, a reconnect without them;
     * both report the current direct and UI-thread ping values.
     */
    private fun logConnected(reconnect : Boolean, protocolConnectionData: ConnectionContext) {
        val urlString = protocolConnectionData.connectionInfo.url
        val protocolPingTracker: ProtocolPingTracker = protocolConnectionData.pingTracker

        if (reconnect) {
            CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnection(urlString, protocolPingTracker.pingDirect.value, protocolPingTracker.pingUiThread.value)
        } else
            CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onGuestConnected(urlString, protocolConnectionData.connectionInfo.connectionKind, protocolConnectionData.connectionInfo.accessMode, protocolPingTracker.pingDirect.value, protocolPingTracker.pingUiThread.value)
    }

    /**
     * Sets the user name, then runs connectAs inside coroutineScope, so this call ends only by
     * throwing.
     */
    suspend fun connect(connectionInfoFlow : StateFlow<ConnectionSettings>, userName : String, handler : ConnectionHandler) : Nothing {
        LocalUserSettings.userName = userName
        coroutineScope {
            connectAs(connectionInfoFlow, handler)
        }
    }
    companion object {
        /**
         * Shared by all instances and named after the companion class.
         */
        private val log : Logger = Logger.getInstance(Companion::class.java)

    // The string table is unpacked on first use, not when the class loads.
    private fun decodeString(slotKey: Int, cipherKey: Int, classKey: Int): String = Strings.decodeString(slotKey, cipherKey, classKey)

    /**
     * Holds the stored string table, unpacked once in init, and a cache of fully deciphered
     * strings indexed by slot; both arrays have 23 entries.
     */
    private object Strings {
    private val strings: Array<String?>
    private val stringCache: Array<String?>

    // Seed lookup indexed by the low byte of a stored string's first character; indices past its
    // end fall back to 154 in decodeString.
    private val decodeTable = intArrayOf(
      228, 62, 169, 110, 192, 79, 230, 16, 67, 235, 68, 226, 93, 72, 149, 175,
      181, 126, 73, 211, 237, 121, 14, 155, 129, 123, 174, 9, 160, 143, 17, 224,
      117, 90, 75, 232, 115, 161, 7, 141, 233, 151, 105, 196, 0, 234, 252, 31,
      223, 28, 184, 208, 83, 66, 78, 48, 153, 53, 81, 109, 113, 119, 171, 239,
      140, 11, 49, 130, 64, 218, 209, 120, 63, 127, 180, 30, 94, 69, 207, 156,
      173, 86, 225, 135, 167, 158, 8, 52, 51, 128, 198, 253, 251, 89, 2, 33, 74, 56, 147,
      23, 97, 164, 183, 193, 134, 42, 204, 80, 12, 189, 6, 24, 85, 106, 131, 139,
      96, 182, 216, 212, 100, 91, 231, 213, 236, 194, 197, 84, 145, 163, 243, 122,
      157, 98, 202, 87, 242, 148, 44, 108, 37, 103, 221, 13, 59, 3, 61, 136, 133,
      214, 150, 20, 34, 159, 177, 220, 215, 57, 58, 25, 200, 116, 41, 19, 125, 46,
      188, 229, 18, 166, 60, 178, 50, 172, 71, 54, 185, 5, 65, 21, 101, 70, 176,
      40, 111, 99, 210, 55, 162, 47, 112, 245, 132, 137, 36, 238, 247, 179, 38, 246,
      138, 114, 152, 205, 118, 32, 254, 146, 142, 107, 35, 15, 170, 1, 227, 248,
      219, 43, 201, 250, 244, 45, 195, 190, 217, 199, 187, 102, 77, 82, 26, 27, 191,
      144, 203, 165, 240, 10, 206, 186, 92, 241, 4, 222, 255, 124, 95, 22, 29, 76,
      249, 104, 168, 88, 39,
    )

    // Splits the packed data into segments, XORing each character with segmentKey combined with a
    // mask that cycles through seven values by position. The character after a segment gives the
    // next segment's length; when the first part ends, a second part is read with its own first
    // length and key, and the loop stops when that part ends.
    init {
      val decoded = arrayOfNulls<String>(23)
      var index = 0
      var data = ""
      var dataLength = data.length
      var segmentLength = 3
      var position = -1
      var segmentKey = 45
      var inSecondPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + segmentLength).toCharArray()
        var i = 0
        do {
          val mask = when (i % 7) {
            0 -> 37
            1 -> 69
            2 -> 77
            3 -> 4
            4 -> 82
            5 -> 82
            else -> 13
          }
          chars[i] = (chars[i].code xor (segmentKey xor mask)).toChar()
          i++
        }
        while (i < chars.size)
        decoded[index++] = String(chars).intern()
        position += segmentLength
        if (position < dataLength) {
          segmentLength = data[position].code
          continue
        }
        if (inSecondPart) break
        data = ""
        dataLength = data.length
        segmentLength = 27
        position = -1
        segmentKey = 98
        inSecondPart = true
      }
      strings = decoded
      stringCache = arrayOfNulls(23)
    }

    // Maps the keys to a slot, deciphers that entry on first request and caches it, so later calls
    // for the same slot return the cached string.
    fun decodeString(slotKey: Int, cipherKey: Int, classKey: Int): String {
      // The slot is the low 16 bits of both keys XORed with a fixed constant; it must fall within
      // 0..22 to index the arrays.
      val slot = (slotKey xor classKey xor 0xffff9a88.toInt()) and 0xffff

      val cached = stringCache[slot]

      if (cached == null) {
        val encryptedString = strings[slot]!!.toCharArray()
        val tableIndex = encryptedString[0].code and 0xff
        // A first character whose low byte lies past decodeTable's end uses seed 154 instead.
        val seed = if (tableIndex < decodeTable.size) {
          decodeTable[tableIndex]
        }
        else {
          154
        }

        val mixedKey = cipherKey xor classKey
        // Even and odd positions each use their own running key, started from the low and second
        // bytes of cipherKey xor classKey minus the seed, wrapped into 0..255; for example a low
        // byte of 10 with seed 20 gives 10 - 20 + 256 = 246.
        var evenKey = (mixedKey and 0xff) - seed
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixedKey and 0xffff) ushr 8) - seed
        if (oddKey < 0) {
          oddKey += 256
        }

        for (i: Int in encryptedString.indices) {
          if (i % 2 == 0) {
            encryptedString[i] = (encryptedString[i].code xor evenKey).toChar()
            // After each character, the key for that parity is rotated right by three within a
            // byte and XORed with the deciphered character, so every output depends on all earlier
            // characters of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor encryptedString[i].code) and 0xff
          }
          else {
            encryptedString[i] = (encryptedString[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor encryptedString[i].code) and 0xff
          }
        }

        val decryptedString = String(encryptedString).intern()
        // Stored so the deciphering runs only once per slot.
        stringCache[slot] = decryptedString

        return decryptedString
      }

      return cached
    }
    }
    }
}
