package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Signal

/** The host's remote control session: the guest sends it the graphics devices it has. */
class RemoteControlSession {
  val updateGraphicsDevices = Signal<List<RemoteGraphicsDeviceModel>>()
}
