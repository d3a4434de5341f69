/*
 * Connects a thin client session to a host, retrying failed connects up to the policy's attempt
 * count and running the session action on each connection that succeeds. Each attempt in invoke
 * gets a nested lifetime and a new ThinClientSession. On success, the session and connection go to
 * ConnectLambda inside a new coroutineScope. On failure, invoke either rethrows a mapped exception
 * or logs, terminates that lifetime, waits and tries again. The companion object unpacks an
 * encrypted string table at class load, and decryptString decrypts and caches entries for the log
 * messages.
 */
package com.jetbrains.thinclient.connection

import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.rd.platform.codeWithMe.b.c
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.ConnectFailure
import com.jetbrains.thinclient.connection.ConnectFailureWrapper
import com.jetbrains.thinclient.connection.ConnectionCancelled
import com.jetbrains.thinclient.connection.DownloadException
import com.jetbrains.thinclient.connection.PresentableException
import com.jetbrains.thinclient.connection.ProtocolException
import com.jetbrains.thinclient.connection.RetriesExhausted
import com.jetbrains.thinclient.connection.ServerException
import com.jetbrains.thinclient.connection.settings.ConnectionTimeouts
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

internal class ConnectRetryLambda(
    private val retryPolicy: ConnectionSettings,
    private val clientConfig: ClientConfig,
    private val hostOptions: HostOptions,
    private val sessionAction: suspend ConnectionContext.() -> Unit
) : suspend (CoroutineScope, Lifetime) -> Unit {
    /**
     * Loops until it is cancelled or an exception escapes. After a successful session run it goes
     * back to the top and connects again, with attemptsLeft carried over rather than reset.
     */
    override suspend fun invoke(scope: CoroutineScope, maxLifetime: Lifetime) {
        val maxAttempts = retryPolicy.maxAttempts
        // Counts failures across the whole loop. With maxAttempts 3, failures leave 2, then 1, and
        // the third failure reaches 0 and throws RetriesExhausted. A value of 0 or less throws on
        // the first failure.
        var attemptsLeft = maxAttempts

        while (true) {
            // Checked before each attempt so that a cancelled scope stops the loop instead of
            // opening another session.
            scope.coroutineContext.ensureActive()
            // A child of maxLifetime per attempt, so terminating it on failure tears down only
            // that attempt's session.
            val connectionLifetime = maxLifetime.createNested()

            val (session, connection) = try {
                val newSession = ThinClientSession(connectionLifetime, clientConfig, hostOptions)
                newSession to newSession.connect(retryPolicy)
            }
            catch (e: DownloadException) {
                throw e
            }
            catch (e: ConnectFailure) {
                throw ConnectFailureWrapper(e)
            }
            catch (e: c) {
                throw ProtocolException(e)
            }
            catch (e: ErrorHttpResponseException) {
                throw PresentableException(e.presentableMessage)
            }
            catch (e: Throwable) {
                //all cancellation, including failed attempts because of connection breaking during the cancellation won't be retried
                scope.coroutineContext.ensureActive()

                // Ends the loop as ConnectionCancelled instead of counting as a failed attempt.
                if (e is IOException && e.cause is FileNotFoundException) {
                    throw ConnectionCancelled()
                }

                // Prefix decrement, so the attempt that just failed is counted before the check.
                if (--attemptsLeft <= 0) {
                    throw RetriesExhausted(retryPolicy.description, maxAttempts)
                }
                else {
                    // A ServerException is logged by message only, while other failures pass the
                    // throwable so its stack trace is logged too.
                    if (e is ServerException) {
                        ThinClientSession.log.warn(
                            decryptString(1977764444, 1977747067, STRING_SALT.toInt()) + e.message +
                                decryptString(1977764445, 1977766326, STRING_SALT.toInt())
                        )
                    }
                    else {
                        ThinClientSession.log.warn(decryptString(1977764446, -1977765942, STRING_SALT.toInt()), e)
                    }

                    //ensures all the inner stuff is cancelled
                    connectionLifetime.terminate()

                    //pause before the next attempt
                    delay(ConnectionTimeouts.retryDelay.value)
                }
                continue
            }

            // Runs the session action; an exception thrown here is outside the try, so it leaves
            // invoke without a retry.
            coroutineScope(ConnectLambda(session, connection, sessionAction))
        }
    }

    private companion object {
        /**
         * Each call converts it with toInt(), which keeps only the low 32 bits.
         */
        private const val STRING_SALT = 58710225180388L

        // per-position keys used when unpacking the string table
        private val CHUNK_KEYS = intArrayOf(92, 12, 8, 13, 67, 3, 37)

        // key chosen by the first character of an encrypted string
        private val DECRYPTION_KEYS = intArrayOf(
            175, 5, 129, 127, 1, 51, 123, 208, 215, 160,
            252, 38, 111, 151, 183, 217, 156, 102, 39, 44,
            182, 124, 42, 7, 216, 82, 191, 115, 88, 246,
            78, 197, 187, 139, 153, 19, 219, 96, 105, 30,
            99, 118, 204, 16, 56, 45, 29, 55, 206, 251,
            200, 162, 89, 69, 24, 224, 87, 146, 244, 71,
            232, 32, 236, 214, 23, 18, 75, 8, 50, 166,
            21, 120, 141, 54, 36, 180, 140, 121, 131, 59,
            218, 62, 226, 4, 85, 93, 97, 178, 163, 164,
            234, 229, 207, 14, 80, 113, 173, 133, 172, 122,
            49, 168, 209, 220, 114, 12, 70, 212, 53, 205,
            193, 134, 195, 202, 171, 125, 158, 77, 86, 130,
            72, 58, 47, 170, 66, 41, 81, 73, 255, 110,
            150, 228, 247, 35, 95, 243, 64, 15, 13, 65,
            185, 76, 213, 254, 106, 211, 174, 186, 91, 242,
            221, 237, 11, 22, 79, 233, 238, 3, 52, 98,
            210, 161, 245, 63, 43, 100, 235, 92, 90, 157,
            190, 84, 61, 101, 112, 57, 239, 33, 165, 196,
            25, 155, 240, 249, 176, 189, 37, 145, 201, 143,
            250, 126, 119, 136, 83, 67, 17, 31, 74, 179,
            147, 222, 199, 169, 20, 46, 2, 135, 231, 192,
            227, 223, 27, 194, 167, 149, 34, 138, 142, 132,
            10, 148, 198, 108, 6, 109, 104, 241, 184, 94,
            137, 248, 144, 48, 154, 225, 107, 253, 103, 68,
            116, 9, 177, 152, 188, 159, 26, 28, 203, 181,
            230, 117, 60, 128, 0, 40
        )

        /**
         * Holds the encrypted entries produced by init, and stringCache holds the decrypted text
         * at the same index.
         */
        private val stringTable: Array<String?>
        private val stringCache: Array<String?>

        init {
            // unpacks two length-prefixed blocks of encrypted strings
            val strings = arrayOfNulls<String>(4)
            var count = 0
            var data = ""
            var dataLength = data.length
            var chunkLength = '/'.code
            var offset = -1
            var key = 81
            var lastBlock = false
            // Each chunk is XORed char by char with key xor CHUNK_KEYS[index % 7] and interned.
            // The character right after a chunk gives the next chunk's length.
            while (true) {
                offset++
                val chars = data.substring(offset, offset + chunkLength).toCharArray()
                var index = 0
                do {
                    chars[index] = (chars[index].code xor (key xor CHUNK_KEYS[index % 7])).toChar()
                    index++
                } while (index < chars.size)
                strings[count++] = String(chars).intern()
                offset += chunkLength
                if (offset < dataLength) {
                    chunkLength = data[offset].code
                    continue
                }
                // Once the first block is used up, the loop switches to a second block with its
                // own starting length and key, and it stops after that block.
                if (lastBlock) {
                    break
                }
                data = ""
                dataLength = data.length
                chunkLength = '7'.code
                offset = -1
                key = 72
                lastBlock = true
            }
            stringTable = strings
            stringCache = arrayOfNulls(4)
        }

        private fun decryptString(id: Int, seed: Int, salt: Int): String {
            // The low 16 bits of id xor salt xor a fixed mask select the slot, so the same id and
            // salt always reach the same entry.
            val index = (id xor salt xor 0xffff9cb8.toInt()) and 0xffff
            if (stringCache[index] == null) {
                val chars = stringTable[index]!!.toCharArray()
                // The low byte of the first encrypted character picks the base key.
                val key = DECRYPTION_KEYS[chars[0].code and 0xff]
                val mixed = seed xor salt
                // The even key is the low byte of seed xor salt and the odd key is the next byte,
                // each minus the base key and wrapped into 0..255. For example, a byte of 10 with
                // key 20 gives -10 + 256 = 246.
                var evenKey = (mixed and 0xff) - key
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - key
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // After each character, its key is rotated right three bits within a byte
                        // and XORed with the decrypted character, so each output depends on
                        // earlier ones of the same parity. For example, key 1 rotates to 32.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    }
                    else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Later calls for this index return the cached string without decrypting again.
                stringCache[index] = String(chars).intern()
            }
            return stringCache[index]!!
        }
    }
}
