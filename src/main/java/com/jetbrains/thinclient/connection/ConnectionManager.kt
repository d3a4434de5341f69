/*
 * Manages a thin client's connection to a host: each new ConnectionSettings value from a StateFlow
 * ends the previous connection's lifetime and launches a fresh connect attempt on a new one.
 * connect builds a transport, opens a protocol session, waits for the host's welcome gate,
 * registers the session and then suspends until termination info appears. Log text is produced at
 * run time by decryptString, which selects an entry of a string table unpacked once in the
 * companion and caches each decoded entry. The SequentialLifetimes field is the shared state that
 * ties each transport to the latest settings only.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.framework.util.nextValue
import com.jetbrains.rd.platform.codeWithMe.client.session.gate.ConnectionGateAccepted
import com.jetbrains.rd.platform.codeWithMe.client.session.gate.PlatformSpecificPreinitialization
import com.jetbrains.rd.platform.codeWithMe.client.transport.impl.ClientTransport
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.thinclient.connection.ConnectionAbortedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ConnectionManager private constructor(val context: ConnectionContext) {

    /**
     * Each next() call ends the lifetime handed out before it, so at most one transport lifetime
     * is live at a time; all of them are nested in the context lifetime and end with it.
     */
    private val connectionLifetimes = SequentialLifetimes(context.lifetime)
    private val clientInfo = context.clientInfo
    /**
     * Computed once at construction, so later changes to the presentable name are not reflected in
     * log lines.
     */
    private val clientName = context.clientInfo.presentableName()
    private val clientId = context.clientInfo.clientId
    private val hostName = context.hostInfo.name

    companion object {
        // Per-position masks applied while unpacking the string tables.
        private val CHUNK_MASKS = intArrayOf(14, 3, 36, 98, 120, 27, 9)

        // Offset table indexed by the first character of an encrypted string.
        private val KEY_OFFSETS = intArrayOf(
            222, 221, 40, 101, 170, 124, 155, 63, 98, 135,
            14, 79, 183, 251, 107, 76, 192, 207, 35, 113,
            162, 30, 123, 205, 49, 72, 223, 201, 78, 127,
            164, 7, 138, 99, 73, 209, 168, 188, 15, 13,
            133, 56, 108, 211, 130, 182, 150, 189, 176, 31,
            62, 128, 214, 172, 165, 100, 48, 249, 226, 41,
            36, 190, 241, 245, 47, 25, 197, 106, 217, 191,
            193, 105, 247, 206, 75, 145, 175, 231, 104, 163,
            121, 215, 70, 174, 129, 55, 186, 151, 228, 16,
            234, 248, 68, 244, 242, 81, 120, 126, 59, 64,
            181, 82, 27, 58, 195, 95, 224, 6, 122, 179,
            103, 90, 86, 203, 229, 102, 159, 204, 225, 57,
            154, 200, 51, 235, 220, 131, 18, 87, 54, 148,
            3, 208, 23, 169, 153, 147, 115, 184, 216, 84,
            180, 12, 46, 118, 157, 246, 88, 52, 39, 213,
            71, 85, 60, 37, 116, 177, 178, 132, 233, 125,
            50, 140, 212, 254, 91, 227, 5, 156, 19, 134,
            117, 149, 28, 137, 22, 43, 53, 38, 250, 185,
            45, 141, 167, 83, 69, 44, 21, 109, 1, 238,
            142, 74, 146, 243, 166, 89, 171, 110, 34, 202,
            252, 237, 77, 240, 2, 26, 0, 219, 144, 199,
            4, 9, 24, 158, 255, 17, 8, 230, 94, 20,
            198, 112, 96, 232, 32, 80, 65, 253, 67, 239,
            160, 210, 161, 187, 143, 139, 111, 92, 218, 61,
            93, 33, 173, 196, 236, 29, 66, 194, 97, 42,
            10, 136, 11, 152, 119, 114
        )

        private val packedStrings = unpackStrings()
        /**
         * Filled lazily by decryptString; a slot outside 0..14 would throw.
         */
        private val stringCache = arrayOfNulls<String>(15)

        private val log = Logger.getInstance(Companion::class.java)

        // Splits the two packed tables into their length-prefixed chunks and unmasks each chunk.
        private fun unpackStrings(): Array<String?> {
            // The fifteen slots are shared by both tables; count carries on from the first table
            // into the second.
            val strings = arrayOfNulls<String>(15)
            var count = 0
            // Each triple holds the packed text, the length of its first chunk given as a
            // character code, and the key mixed into every mask.
            val tables = arrayOf(Triple("", '\''.code, 42), Triple("", '/'.code, 87))
            for ((packed, firstLength, key) in tables) {
                var chunkLength = firstLength
                var start = 0
                while (true) {
                    val chars = packed.substring(start, start + chunkLength).toCharArray()
                    for (j in chars.indices) {
                        // Each char is XORed with the table key XOR the mask at its position
                        // modulo 7, so position 7 reuses the first mask.
                        chars[j] = (chars[j].code xor (key xor CHUNK_MASKS[j % 7])).toChar()
                    }
                    strings[count++] = String(chars).intern()
                    start += chunkLength
                    if (start >= packed.length) break
                    // After the first chunk, each chunk is preceded by one char whose code is its
                    // length; start then skips that char.
                    chunkLength = packed[start].code
                    start++
                }
            }
            return strings
        }

        // Decrypts the table entry selected by the arguments and caches the result.
        private fun decryptString(index: Int, seed: Int, key: Int): String {
            // Index and key are XORed with a fixed constant and cut to 16 bits; the result must
            // land in 0..14 to address the table.
            val slot = (index xor key xor 0xffff8152.toInt()) and 0xffff
            stringCache[slot]?.let { return it }
            val chars = packedStrings[slot]!!.toCharArray()
            // The offset depends on the low byte of the still-encoded first char, so each entry
            // picks its own offset.
            val offset = KEY_OFFSETS[chars[0].code and 0xff]
            val mixed = seed xor key
            // Even positions use the low byte of seed XOR key and odd positions the next byte;
            // subtracting the offset and adding 256 when negative keeps each key in 0..255, e.g.
            // byte 10 with offset 40 gives 226.
            var evenKey = (mixed and 0xff) - offset
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - offset
            if (oddKey < 0) {
                oddKey += 256
            }
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    // The key is rotated right by three bits within a byte and mixed with the char
                    // just decoded, so each even char depends on every earlier even char; odd
                    // chars follow the same rule on their own key.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                }
                else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            val decrypted = String(chars).intern()
            // Later calls that hit the same slot return this string without decoding again,
            // whatever seed they pass.
            stringCache[slot] = decrypted
            return decrypted
        }
    }

    private fun logSession(logger: Logger, message: String) {
        // toInt keeps only the low 32 bits of the literal; the same key serves both lookups.
        val stringKey = 130243091590338L.toInt()
        // Writes a prefix, the client name, a separator and the message through the companion
        // logger.
        log.info(decryptString(1791683984, -1791669891, stringKey) + clientName
                 + decryptString(1791683985, 1791659011, stringKey) + message)
    }

    /**
     * Runs one connection attempt on transportLifetime and returns only after the session ends; it
     * throws ConnectionAbortedException when the welcome gate is not ConnectionGateAccepted or its
     * payload is false.
     */
    private suspend fun connect(transportLifetime: Lifetime, connectionSettings: ConnectionSettings) {
        val stringKey = 35195973883710L.toInt()
        // Both the transport and its settings are created on transportLifetime, so ending that
        // lifetime is what stops this attempt.
        val transport = ClientTransport(transportLifetime)
        val transportSettings = TransportFactory.create(transportLifetime, connectionSettings, ProtocolHolder.protocol)
        transport.connect(transportSettings.endpoints)
        logSession(log, decryptString(1283118702, 1283099146, stringKey))
        val clientSession = transport.protocolSession(transportLifetime)
        log.info(decryptString(1283118703, 1283100425, stringKey) + clientName
                 + decryptString(1283118696, -1283113202, stringKey) + clientSession.name)

        // Sets the gate value before waiting for the welcome message that decides whether the host
        // accepts this client.
        clientSession.connection.setGate(PlatformSpecificPreinitialization.getConnectionGateVarValue(true))
        val connectionGate = clientSession.connection.waitForSuccessfulWelcomeMessage()
        // On a refused gate the connection is dropped before throwing.
        if (connectionGate !is ConnectionGateAccepted) {
            log.error(decryptString(1283118697, -1283113010, stringKey) + connectionGate)
            clientSession.connection.disconnect()
            throw ConnectionAbortedException(decryptString(1283118698, -1283125576, stringKey) + clientName
                                             + decryptString(1283118699, -1283106121, stringKey))
        }

        val locator = Locator.getInstance().client
        if (!connectionGate.payload) {
            throw ConnectionAbortedException(decryptString(1283118692, 1283121314, stringKey) + clientName
                                             + decryptString(1283118693, 1283119198, stringKey))
        }

        // The session is registered under clientId only after both gate checks pass.
        locator.set(clientId, clientSession)

        logSession(log, decryptString(1283118694, 1283105660, stringKey) + clientSession.name)
        clientInfo.session = clientSession
        logSession(log, decryptString(1283118695, 1283097948, stringKey))
        // Suspends until terminationInfo holds a non-null value, then disconnects the client info.
        clientInfo.terminationInfo.nextValue { it != null }
        clientInfo.disconnect()
    }

    /**
     * Collecting a StateFlow never completes, hence Nothing; coroutineScope makes every launched
     * connect its child, so an exception from one cancels the scope and ends collection.
     */
    private suspend fun observeConnectionInfo(connectionInfoFlow: StateFlow<ConnectionSettings>): Nothing = coroutineScope {
        connectionInfoFlow.collect { applyConnectionSettings(it) }
    }

    private fun CoroutineScope.applyConnectionSettings(currentConnectionSettings: ConnectionSettings) {
        // Calling next ends the previous attempt's lifetime first, e.g. a second settings value
        // stops the first transport while its connect is still suspended.
        val transportLifetime = connectionLifetimes.next()
        launch {
            connect(transportLifetime, currentConnectionSettings)
        }
    }
}
