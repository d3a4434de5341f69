/*
 * Runs ThinClientConnector against local TCP hosts. The one-shot connect returns a context holding
 * the url and a measured ping, and it retries a host that starts listening late. It throws
 * FatalConnectionException when its attempts run out or the url is unusable. The overload taking a
 * settings flow connects again after the host closes and reports each connection to its callback.
 * The last test checks FilteringFlowCollector and ProtocolInitializerAction on their own.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.connection.errors.FatalConnectionException
import example.registerPlugin
import example.startHost
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.platform.codeWithMe.C.H
import com.jetbrains.rd.platform.codeWithMe.C.Y
import com.jetbrains.rd.platform.codeWithMe.C.z
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.protocol.FrontendProtocolInitializer
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.net.ServerSocket
import kotlin.concurrent.thread

class ConnectionTest {
  init {
    registerPlugin(writeAccess = true)
  }

  /**
   * Binding port 0 lets the system pick a free port, and the socket is closed again, so
   * connections to that port are refused until something binds it.
   */
  private fun freePort() = ServerSocket(0).use { it.localPort }

  @Test
  fun `connect returns the connection to the host`() = runBlocking {
    val url = "tcp://127.0.0.1:${startHost(1, 200).localPort}"
    val result = withTimeout(5000) { ThinClientConnector().connect("guest", ConnectionSettings(url)) }
    assertEquals(url, result.context.connectionInfo.url)
    assertTrue(result.context.pingTracker.pingDirect.value!! >= 0)
  }

  @Test
  fun `a host that answers late is tried again`() = runBlocking {
    val port = freePort()
    // The listener binds only after 100 ms and accepts a single connection, so the first attempts
    // are refused, and maxAttempts = 10 leaves room to retry until it listens.
    thread { Thread.sleep(100); ServerSocket(port).use { it.accept().close() } }
    val result = withTimeout(5000) { ThinClientConnector().connect("guest", ConnectionSettings("tcp://127.0.0.1:$port", maxAttempts = 10)) }
    assertEquals("tcp://127.0.0.1:$port", result.context.connectionInfo.url)
  }

  @Test
  fun `no host and a bad url are fatal`() = runBlocking {
    assertThrows<FatalConnectionException> {
      ThinClientConnector().connect("guest", ConnectionSettings("tcp://127.0.0.1:${freePort()}", maxAttempts = 2))
    }
    assertThrows<FatalConnectionException> {
      ThinClientConnector().connect(MutableStateFlow(ConnectionSettings("no host here")), "guest") { }
    }
    // Ends the block with Unit so the test method returns void, which JUnit needs to run it;
    // otherwise the thrown exception from assertThrows would become its result.
    Unit
  }

  @Test
  fun `the reconnect loop connects again after the host closed the connection`() = runBlocking {
    val url = "tcp://127.0.0.1:${startHost(2, 50).localPort}"
    val urls = mutableListOf<String>()
    // This overload keeps running while it reconnects, so it is launched in its own coroutine, and
    // each connection's url is collected through the callback.
    val loop = launch {
      ThinClientConnector().connect(MutableStateFlow(ConnectionSettings(url)), "guest") {
        urls.add(it.connectionInfo.url)
      }
    }
    withTimeout(5000) { while (urls.size < 2) delay(10) }
    // runBlocking waits for the coroutines it launched, so the test would not end if the loop were
    // not cancelled.
    loop.cancel()
    assertEquals(listOf(url, url), urls.take(2))
  }

  @Test
  fun `a session skips the wire's connecting state and hands its protocol to the initializers`() = runBlocking {
    val connected = Y()
    // Collecting through FilteringFlowCollector must drop z.p and pass the Y state on unchanged.
    val states = flow { flowOf<H>(z.p, connected).collect(FilteringFlowCollector(this)) }.toList()
    assertEquals(listOf<H>(connected), states)

    val protocol = Protocol("guest", Lifetime.Eternal)
    val initialized = mutableListOf<Protocol>()
    FrontendProtocolInitializer.EP_NAME.registerExtension(object : FrontendProtocolInitializer {
      override fun initialize(protocol: Protocol) {
        initialized.add(protocol)
      }
    })
    // ProtocolInitializerAction hands its protocol to each extension it is called for, so the one
    // registered initializer must see it exactly once.
    FrontendProtocolInitializer.EP_NAME.forEachExtensionSafe(ProtocolInitializerAction(protocol))
    assertEquals(listOf(protocol), initialized)
  }
}
