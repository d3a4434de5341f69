package com.jetbrains.thinclient

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.users.LocalUserSettings

/** The client ids of this guest. */
object ThinClientId {
  /** The id of the protocol's own client, which is no user. */
  val fakeProtocolId = ClientId("thinclient.protocol")

  fun getInstance(): ClientId = ClientId(LocalUserSettings.userName)
}
