package com.jetbrains.thinclient.unattendedHost.builtinServer

/** The settings of the guest's built-in server. */
object ThinClientBuiltInServerConfig {
  private const val PORTS_RANGE_KEY = "thinclient.builtInServer.ports"

  /** The ports the user chose for the built-in server, as `first-last`; null when none or not a range. */
  fun readPortsRangeRegistryValue(): IntRange? {
    val (first, last) = System.getProperty(PORTS_RANGE_KEY)?.split('-')?.mapNotNull { it.trim().toIntOrNull() }
                          ?.takeIf { it.size == 2 } ?: return null
    return first..last
  }
}
