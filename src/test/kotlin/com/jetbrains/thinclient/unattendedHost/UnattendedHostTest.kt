/*
 * Checks that a default font can be read from the current theme. It also checks that
 * UpdateGraphicsDevices sends the device list through the session's updateGraphicsDevices signal,
 * and that CwmGuestBalloonIdsHolder names the guest notifications.
 */
package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteGraphicsDeviceModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.statistics.CwmGuestBalloonIdsHolder
import com.jetbrains.thinclient.ui.GuestNotifications
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Test
import java.awt.Rectangle

class UnattendedHostTest {
  @Test
  fun `the theme's default font is given and the devices reach the host`() {
    assertNotNull(ConvertCurrentThemeToModelDefaultFont())
    val session = RemoteControlSession()
    val received = mutableListOf<List<RemoteGraphicsDeviceModel>>()
    session.updateGraphicsDevices.advise(Lifetime.Eternal) { received.add(it) }
    val devices = listOf(RemoteGraphicsDeviceModel("0", Rectangle(0, 0, 800, 600)))
    runBlocking { UpdateGraphicsDevices(session, devices)() }
    // Exactly one list must arrive on the signal, and it must equal the one given.
    assertEquals(listOf(devices), received)
  }

  @Test
  fun `balloon ids name every guest notification`() {
    // Lists are compared in order, so the ids must include every DisplayId entry and follow the
    // entries' declaration order.
    assertEquals(GuestNotifications.DisplayId.entries.map { it.value }, CwmGuestBalloonIdsHolder().getBalloonIds())
  }
}
