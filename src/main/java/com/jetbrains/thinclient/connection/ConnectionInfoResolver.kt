package com.jetbrains.thinclient.connection

import com.jetbrains.rd.platform.codeWithMe.b.z
import com.jetbrains.rd.util.lifetime.Lifetime

/** Resolves how to reach the host of the settings, by joining the host's session at its url. */
object ConnectionInfoResolver {
  suspend fun resolve(lifetime: Lifetime, settings: ConnectionSettings, config: ClientConfig): z =
    ThinClientConnector(settings.uri()).b(settings.uri(), lifetime, {}, {})
}
