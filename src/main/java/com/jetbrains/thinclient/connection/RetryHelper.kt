/*
 * Holds no state between calls: each runWithRetry call keeps its own failure count, socket and
 * nested lifetime. A bad URL and an exhausted attempt count escape as FatalConnectionException and
 * are not retried, while every connection that got through ends in ConnectionAbortedException
 * after its lifetime is terminated, so whether to call again is left to the caller.
 */
package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.users.LocalUserSettings
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.handshake.HostInfo
import com.jetbrains.thinclient.connection.settings.ConnectionTimeouts
import com.jetbrains.thinclient.connection.errors.FatalConnectionException
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import java.net.URISyntaxException

object RetryHelper {
  private val log = Logger.getInstance(RetryHelper::class.java)
  /**
   * Bounds only the TCP connect of one attempt, not the time the connection is held.
   */
  private const val CONNECT_TIMEOUT_MS = 5000

  /**
   * Connects to the url of the current settings, trying again after a failed attempt until `maxAttempts` fail,
   * runs [block] on the connection and holds it until the host closes it, which ends in [ConnectionAbortedException].
   */
  suspend fun runWithRetry(settings: StateFlow<ConnectionSettings>, reconnect: Boolean, block: suspend (ConnectionContext) -> Unit) {
    var failedAttempts = 0
    while (true) {
      // The settings are read again on each pass, so a change to the URL or to maxAttempts applies
      // from the next attempt.
      val current = settings.value
      val address = addressOf(current.url)
      val started = System.nanoTime()
      val socket = Socket()
      try {
        withContext(Dispatchers.IO) { socket.connect(address, CONNECT_TIMEOUT_MS) }
      }
      catch (e: IOException) {
        socket.close()
        // The count runs across attempts: with maxAttempts 3, the first two failures wait and
        // retry and the third throws.
        if (++failedAttempts >= current.maxAttempts) {
          throw FatalConnectionException("${current.url}: $failedAttempts attempts failed", e)
        }
        log.warn("${if (reconnect) "reconnection" else "connection"} to ${current.url} failed, trying again", e)
        // The delay is read again before each retry, so a changed retryDelay takes effect at once.
        delay(ConnectionTimeouts.retryDelay.value)
        continue
      }
      val connectionLifetime = Lifetime.Eternal.createNested()
      socket.use {
        val pingTracker = ProtocolPingTracker()
        // The connect time becomes the direct ping in milliseconds; for example 42,000,000 ns
        // gives 42.
        pingTracker.pingDirect.value = (System.nanoTime() - started) / 1_000_000
        val clientInfo = ClientInfo(ClientId(LocalUserSettings.userName))
        try {
          block(ConnectionContext(current, pingTracker, connectionLifetime, clientInfo, HostInfo(address.hostString)))
          withContext(Dispatchers.IO) {
            coroutineContext.job.invokeOnCompletion { socket.close() }
            val input = socket.getInputStream()
            // read gives -1 only at end of stream, when the host closes its side; an IOException
            // from it propagates instead.
            while (input.read() >= 0) {
              // the host's data is read by the session; here only the end of the connection matters
            }
          }
        }
        finally {
          // Terminated even when the block or the read throws, so everything bound to the
          // context's lifetime is torn down either way.
          connectionLifetime.terminate()
        }
      }
      throw ConnectionAbortedException("${current.url} closed the connection")
    }
  }

  private fun addressOf(url: String): InetSocketAddress {
    val uri = try {
      URI(url)
    }
    catch (e: URISyntaxException) {
      throw FatalConnectionException("invalid url $url", e)
    }
    if (uri.host == null || uri.port < 0) throw FatalConnectionException("no host and port in $url")
    return InetSocketAddress(uri.host, uri.port)
  }
}
