/*
 * Sends the graphics device list given at construction to a remote control session through its
 * update signal.
 */
package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteGraphicsDeviceModel

internal class UpdateGraphicsDevices(
  private val session: RemoteControlSession,
  private val devicesModel: List<RemoteGraphicsDeviceModel>,
) {
  suspend operator fun invoke() {
    // Each call fires the same list again, as this class never changes it.
    session.updateGraphicsDevices.fire(devicesModel)
  }
}
