/*
 * Checks that the first two registered TerminationCustomizers suspend until the host ends the
 * session and then return a TerminationAction. awaitTermination starts the wait and keeps firing
 * the given signal until the wait finishes, failing after 5 seconds.
 */
package com.jetbrains.thinclient.flow

import com.jetbrains.rd.platform.codeWithMe.b.I
import com.jetbrains.rd.platform.codeWithMe.b.o
import com.jetbrains.thinclient.connection.ConnectionHost
import example.registerPlugin
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class TerminationTest {
  init {
    registerPlugin(writeAccess = true)
  }

  private fun awaitTermination(customizer: TerminationCustomizer, fire: () -> Unit) = runBlocking {
    withTimeout(5000) {
      val action = async { customizer.getTerminationActionSuspending() }
      // Firing again every 10 ms keeps the test from depending on whether the customizer has begun
      // listening when the first fire happens.
      while (!action.isCompleted) {
        fire()
        delay(10)
      }
      action.await()
    }
  }

  @Test
  fun `the registered customizers wait for the host to end the session`() {
    val (signal, info) = TerminationCustomizers.customizers.extensionList
    assertTrue(awaitTermination(signal) { ConnectionHost.instance.model().terminationSignal().fire(Unit) } is TerminationAction)
    assertEquals("host gone", awaitTermination(info) { o.b.b().b().fire(I("host gone")) }.message)
  }
}
