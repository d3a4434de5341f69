/*
 * Builds a client connection to a host in a fixed order: resolve how to reach it, open and check a
 * transport, create a wire and wait for its first state, then create the protocol, read the host's
 * info and register the application and default project sessions. Each step needs the previous
 * step's result, and every registration, subscription, wire and protocol is bound to the session
 * lifetime given at construction. Log texts and some protocol names come from a table of masked
 * strings. The companion unpacks that table once, and decode turns an entry into text on first use
 * and caches it, which is why string arguments are written as arithmetic on constants.
 */
package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.SystemInfoRt
import com.intellij.remoteDev.util.onTerminationOrNow
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.platform.codeWithMe.C.b.C.B
import com.jetbrains.rd.platform.codeWithMe.ui.WireStatsRegistryService
import com.jetbrains.rd.protocol.ProtocolExtListenerManager
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rdclient.client.createAppSession
import com.jetbrains.rdclient.client.createDefaultProjectSession
import com.jetbrains.rdclient.protocol.FrontendProtocolInitializer
import com.jetbrains.rdclient.protocol.RdDispatcher
import com.jetbrains.rdclient.protocol.RdStartUpSerializerRegistrar
import com.jetbrains.thinclient.ThinClientId
import com.jetbrains.thinclient.connection.exceptions.ConnectionRejectedException
import com.jetbrains.thinclient.connection.ServerException
import com.jetbrains.thinclient.connection.handshake.readHostInfo
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import com.jetbrains.thinclient.unattendedHost.ThinClientPasswordAuthHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.first
import java.net.URI

class ThinClientSession internal constructor(
    private val lifetime: Lifetime,
    private val settings: ClientConfig,
    private val hostOptions: HostOptions,
) {
    /**
     * Taken from the local user name through ThinClientId, so every session of the same user gets
     * the same client id.
     */
    private val clientId: ClientId = ThinClientId.getInstance()
    /**
     * A table string followed by the client id's value; it names the wire and is built into both
     * ServerException messages of openTransport.
     */
    private val sessionName: String = decode(19005150 - 7649, 19005150 - 28122, 88059733453557L.toInt()) + clientId.value
    /**
     * Built on sessionName and put in front of the log lines that report the wire's state.
     */
    private val logPrefix: String = decode(19005150 - 7650, -19005150 - -5395, 88059733453557L.toInt()) + sessionName + ""

    /**
     * Starts false; markConnected sets it to true, and nothing in this class sets it back.
     */
    private val connectedState = MutableStateFlow(false)

    /**
     * Hands out the mutable flow itself, so callers can write it as well as observe it.
     */
    val connected: MutableStateFlow<Boolean>
        get() = connectedState

    /**
     * ConnectLambda calls this before it runs the session action on the new connection.
     */
    fun markConnected() {
        log.info(decode(-1705089630 - -4702, -1705089630 - 2790, 18080107213322L.toInt()))
        connectedState.value = true
    }

    /**
     * Nested under the session lifetime, so it ends no later than the session; it is used only for
     * the protocol session built in createWire.
     */
    private fun createNestedLifetime(): LifetimeDefinition {
        val definition = lifetime.createNested()
        definition.onTerminationOrNow { }
        return definition
    }

    internal suspend fun connect(
        initialConnectionSettings: ConnectionSettings,
    ): ClientConnection {
        // Resolved against the session lifetime; what it returns feeds both openTransport and
        // createWire.
        val info = ConnectionInfoResolver.resolve(
            lifetime,
            initialConnectionSettings,
            settings
        )
        // Throws ServerException when the transport's check fails, so the wire is created only
        // over a transport that passed it.
        val transportInfo = openTransport(lifetime, info)

        val wire = createWire(
            initialConnectionSettings.uri(),
            info,
            transportInfo
        )

        // The wire is registered for statistics for as long as the session lifetime lasts.
        WireStatsRegistryService
            .getInstance()
            .registerWire(lifetime, wire)
        return setupProtocol(wire, info)
    }

    private suspend fun openTransport(
        transportLifetime: Lifetime,
        connectionInfo: com.jetbrains.rd.platform.codeWithMe.b.z,
    ): B {
        // toInt keeps only the low 32 bits of the literal; the same seed goes to every decode call
        // in this method.
        val seed = 58829941998752L.toInt()
        // The transport is created on the caller's transportLifetime, while its info below is
        // taken with the session lifetime.
        val transport = com.jetbrains.rd.platform.codeWithMe.C.b.C.c(transportLifetime)
        transport.b(connectionInfo.b())
        val transportInfo = transport.b(lifetime)
        log.info(decode(1774949940 + 14456, 1774949940 + 26356, seed) + transportInfo.name + "")
        transportInfo.b().C(com.jetbrains.rd.platform.codeWithMe.C.C.C.W.C.b(false))
        val result = transportInfo
            .b()
            .C()
        // Any result that is not a D is logged as an error, p() is called on the transport, and
        // the connection fails with ServerException.
        if (result !is com.jetbrains.rd.platform.codeWithMe.C.C.C.D) {
            log.error(decode(1774949940 + 14457, 1774949940 + 26229, seed) + result)
            transportInfo.b().p()
            throw ServerException(
                decode(1774949940 + 14458, 1774949940 + 12583, seed) + sessionName
                        + decode(1774949940 + 14459, 1774949940 + 11160, seed)
            )
        }
        // A D whose b() is true also fails with ServerException after p() is called, so only a D
        // with b() false reaches the return.
        if (result.b()) {
            transportInfo.b().p()
            throw ServerException(
                decode(1774949940 + 14444, 1774949940 + 2075, seed) + sessionName
                        + decode(1774949940 + 14445, -1774949940 - 12320, seed)
            )
        }
        return transportInfo
    }

    private suspend fun createWire(
        initialUrl: URI,
        connectionInfo: com.jetbrains.rd.platform.codeWithMe.b.z,
        transportInfo: B,
    ): com.jetbrains.rd.platform.codeWithMe.C.Z {
        val seed = 94011377400521L.toInt()
        log.info(decode(-1161673410 - 54388, -1161673410 - 53372, seed) + sessionName)
        val info = connectionInfo.b()
        // Prefers the URL carried in the resolved info and falls back to the initial URL when
        // either lookup gives null; ThinClientPasswordAuthHandler is built with this value.
        val hostUrl: String = info.C()?.C() ?: initialUrl.toString()

        val wire = com.jetbrains.rd.platform.codeWithMe.C.I.f(
            lifetime,
            RdDispatcher(lifetime),
            sessionName,
            clientId,
            transportInfo, false,
            null,
            { _, _, _ -> },
            ThinClientPasswordAuthHandler(hostUrl),
            info.C()
        )

        wire.b().adviseWithPrev(lifetime) { _, _ -> }
        log.info(decode(-1161673410 - 54386, 1161673410 + 63754, seed))
        // Suspends until the inner collection emits through FilteringFlowCollector; first() takes
        // that one value and then cancels the collection.
        val state = flow { wire.b().b().collect(FilteringFlowCollector(this)) }
            .first()
        log.info(logPrefix + decode(-1161673410 - 54383, 1161673410 + 60570, seed) + state + "")
        // Called before the state is checked, so on macOS the subscription is made even when the
        // state leads to an exception.
        observeWireOnMac(wire)
        // Only a Y state lets the method go on. J throws ServerException, N throws
        // ConnectionRejectedException with its b(), w throws what its b() returns, and the z
        // object fails through error with IllegalStateException.
        when (state) {
            is com.jetbrains.rd.platform.codeWithMe.C.Y ->
                log.info(logPrefix + decode(-1161673410 - 54384, -1161804480 + 55215, seed))
            is com.jetbrains.rd.platform.codeWithMe.C.J ->
                throw ServerException(decode(-1161673410 - 54381, 1161804480 - 62332, seed))
            is com.jetbrains.rd.platform.codeWithMe.C.N ->
                throw ConnectionRejectedException(state.b())
            is com.jetbrains.rd.platform.codeWithMe.C.w ->
                throw state.b()
            com.jetbrains.rd.platform.codeWithMe.C.z ->
                error(decode(-1161673410 - 54382, 1161804480 - 59554, seed))
        }

        // The transport info is registered under the client id first; the second registration
        // under the same id replaces it with the protocol session.
        val sessionRegistry = ThinClientServices.getInstance().sessionRegistry
        sessionRegistry.b(clientId, transportInfo)
        // The protocol session is given its own nested lifetime, a child of the session lifetime.
        val session = com.jetbrains.rd.platform.codeWithMe.C.I.b.d(
            com.jetbrains.rd.platform.codeWithMe.C.I.l(wire, createNestedLifetime())
        )
        wire.b().advise(lifetime) { }
        ThinClientServices.getInstance().sessionRegistry.b(clientId, session)
        return wire
    }

    /**
     * Does nothing outside macOS; on macOS it subscribes for the session lifetime.
     */
    private fun observeWireOnMac(wire: com.jetbrains.rd.platform.codeWithMe.C.I.f) {
        if (!SystemInfoRt.isMac) {
            return
        }
        wire.b().view(lifetime) { _, _ -> }
    }

    private fun setupProtocol(
        wire: com.jetbrains.rd.platform.codeWithMe.C.Z,
        connectionInfo: com.jetbrains.rd.platform.codeWithMe.b.z,
    ): ClientConnection {
        val seed = 7520162545653L.toInt()
        // A client-side protocol (IdKind.Client) with fresh serializers and identities; wire.b()
        // fills the scheduler position, and the wire itself is the transport.
        val protocol = Protocol(
            decode(-325184670 - 23923, -325184670 - 10616, seed),
            Serializers(),
            Identities(IdKind.Client),
            wire.b(),
            wire, lifetime
        )

        // Extension serializers are registered before anything is read over the protocol;
        // forEachExtensionSafe logs a failing extension and goes on with the rest.
        RdStartUpSerializerRegistrar.EP_NAME.forEachExtensionSafe { it.register(protocol.serializers) }
        // Gives the host info and the host's certificate, which may be null as ClientConnection's
        // type allows.
        val (hostInfo, certificate) = readHostInfo(wire)
        // hostInfo.b(1) decides whether the stored info is a copy with hostFeatureEnabled set or
        // the resolved info itself.
        val hostFeatureEnabled = hostInfo.b(1)
        val effectiveInfo = if (hostFeatureEnabled) {
            connectionInfo.b().b(hostFeatureEnabled = true)
        }
        else {
            connectionInfo.b()
        }
        // Stored as application user data under CONNECTION_INFO_KEY, so a later connection in the
        // same application replaces it.
        application.putUserData(ThinClientUserData.CONNECTION_INFO_KEY, effectiveInfo)
        // This one disposable, tied to the session lifetime, scopes the fake local id and both
        // session registrations.
        val disposable = lifetime.createNestedDisposable()
        // The application session runs under the protocol's fake client id, not the user's id, and
        // its services are registered before the session is.
        val appSession = createAppSession(
            ThinClientId.fakeProtocolId,
            application as ApplicationImpl,
            protocol
        ).also {
            it.registerServices()
            ClientId.addFakeLocalId(it.clientId, disposable)
            application.service<ClientSessionsManager>().registerSession(disposable, it)
        }
        // The default project session is built from the application session and registered with
        // the project's session manager under the same disposable.
        createDefaultProjectSession(appSession).also {
            it.project.service<ClientSessionsManager>().registerSession(disposable, it)
        }
        val manager = ProtocolExtListenerManager(
            protocol.lifetime,
            appSession,
            protocol,
            decode(-325184670 - 23931, 325184670 + 35986, seed)
        )
        // Preloading runs in the lifetime's coroutine scope, so it is cancelled when the session
        // lifetime ends.
        appSession.preloadServices(lifetime.coroutineScope)
        // Each frontend initializer receives the protocol through ProtocolInitializerAction; one
        // failing initializer does not stop the others.
        FrontendProtocolInitializer.EP_NAME.forEachExtensionSafe(ProtocolInitializerAction(protocol))
        // Called only after serializers, sessions and initializers are in place.
        wire.C()
        val tracker = ProtocolPingTracker(
            lifetime,
            protocol.codeWithMeDiagnosticsModel,
            wire.connected
        )
        // Everything the connection needs travels in one object with the session lifetime;
        // ConnectLambda later reads its info, lifetime, host info and ping tracker.
        return ClientConnection(lifetime, protocol, manager, effectiveInfo, certificate, hostInfo, wire, tracker)
    }

    companion object {
        /**
         * Keys cycled by character position modulo 7 while the blobs are unpacked.
         */
        private val SEGMENT_KEYS = intArrayOf(65, 99, 84, 71, 71, 24, 122)

        /**
         * A 256-entry table, indexed by the low byte of an entry's first character, that gives
         * decode its key offset.
         */
        private val CHAR_KEYS = intArrayOf(
            110, 61, 92, 125, 153, 184, 212, 1, 191, 192,
            182, 149, 24, 59, 38, 253, 95, 111, 248, 226,
            66, 179, 177, 11, 242, 55, 121, 71, 181, 50,
            117, 40, 69, 68, 79, 163, 178, 197, 65, 148,
            188, 6, 240, 200, 170, 43, 28, 10, 187, 76,
            162, 169, 140, 30, 189, 13, 142, 151, 98, 9,
            45, 150, 90, 166, 58, 73, 75, 143, 243, 255,
            135, 123, 29, 119, 136, 154, 74, 157, 194, 165,
            80, 235, 156, 122, 220, 144, 116, 67, 107, 128,
            245, 137, 252, 244, 207, 218, 228, 109, 208, 31,
            204, 232, 160, 193, 63, 249, 113, 105, 94, 152,
            70, 159, 52, 88, 81, 236, 230, 14, 145, 124,
            183, 217, 34, 221, 215, 25, 127, 173, 238, 161,
            211, 97, 171, 41, 2, 146, 85, 49, 158, 44,
            239, 87, 15, 129, 241, 233, 54, 180, 254, 19,
            112, 126, 210, 176, 237, 33, 20, 36, 174, 21,
            132, 64, 99, 46, 138, 216, 115, 7, 26, 203,
            195, 56, 3, 0, 103, 39, 5, 57, 72, 196,
            202, 84, 198, 185, 120, 246, 147, 32, 102, 219,
            47, 42, 164, 16, 205, 18, 139, 222, 91, 78,
            35, 104, 133, 234, 4, 223, 108, 114, 134, 27,
            12, 89, 251, 199, 101, 51, 130, 48, 22, 96,
            250, 155, 214, 82, 190, 60, 229, 247, 93, 206,
            8, 231, 17, 23, 86, 167, 131, 53, 118, 62,
            175, 201, 168, 224, 106, 77, 186, 37, 100, 141,
            225, 172, 227, 83, 213, 209
        )

        /**
         * Unpacked once, when the companion is initialised.
         */
        private val encodedStrings: Array<String?> = unpackStrings()
        /**
         * Cache of decoded entries, one slot per table entry, filled on first use.
         */
        private val decodedStrings = arrayOfNulls<String>(30)
        internal val log: Logger = Logger.getInstance(Companion::class.java)

        // Splits the length-prefixed blobs into the string table, undoing the per-character XOR mask.
        private fun unpackStrings(): Array<String?> {
            // The table has 30 slots, so the blobs together may hold at most 30 segments,
            // otherwise the store throws ArrayIndexOutOfBoundsException.
            val result = arrayOfNulls<String>(30)
            var count = 0
            for ((blob, key) in arrayOf("" to 94, "" to 124)) {
                // The first segment of each blob is 5 characters long; each later length is read
                // from the character that follows the segment before it.
                var length = 5
                var position = -1
                while (true) {
                    // Steps over the length character; on the first pass it moves position from -1
                    // to 0.
                    position++
                    val chars = blob.substring(position, position + length).toCharArray()
                    var i = 0
                    do {
                        // The key is the blob's key XORed with a segment key chosen by position;
                        // for example a blob key of 1 and a segment key of 2 XOR that character
                        // with 3.
                        chars[i] = (chars[i].code xor (key xor SEGMENT_KEYS[i % 7])).toChar()
                        i++
                    } while (i < chars.size)
                    result[count++] = String(chars).intern()
                    position += length
                    // Stops once a segment ends at or past the end of the blob; otherwise the
                    // character at that point gives the next segment's length.
                    if (position >= blob.length) break
                    length = blob[position].code
                }
            }
            return result
        }

        // Lazily decodes a table entry; the slot and both rolling keys are derived from the arguments.
        private fun decode(index: Int, mask: Int, seed: Int): String {
            // Only the low 16 bits of index, seed and 0x4a08 XORed together are kept; the callers'
            // arguments must bring the slot into 0 to 29, or the array access throws.
            val slot = (index xor seed xor 0x4a08) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // The offset depends only on the entry's first stored character, so each entry has
                // one fixed offset.
                val offset = CHAR_KEYS[chars[0].code and 0xff]
                val combined = mask xor seed
                // The low byte of mask XOR seed, minus the offset and wrapped into 0 to 255; for
                // example 10 minus 30 gives -20, which becomes 236.
                var evenKey = (combined and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                // Built the same way from the second byte of mask XOR seed.
                var oddKey = ((combined and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate rolling keys.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // Rotates the 8-bit key right by 3 and XORs in the character just decoded,
                        // so each key depends on every earlier character of the same parity; for
                        // key 1, ushr 3 gives 0 and shl 5 gives 32, so 32 is XORed with the
                        // character.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    }
                    else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Interned and cached, so later calls for the same slot return this string without
                // decoding again.
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }
}
