package com.jetbrains.thinclient.connection

import com.jetbrains.rd.platform.codeWithMe.b.W
import com.jetbrains.rd.platform.codeWithMe.b.z
import com.jetbrains.rd.util.lifetime.Lifetime

/** Resolves how to reach the host of the settings. */
object ConnectionInfoResolver {
  fun resolve(lifetime: Lifetime, settings: ConnectionSettings, config: ClientConfig): z = z(W(settings.uri(), null))
}
