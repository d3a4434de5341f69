/*
 * Latency is either not yet measured, shown as a dash, or measured in milliseconds, e.g.
 * Measured(42) shows "42 ms".
 */
package com.jetbrains.thinclient.diagnostics

/** The guest's latency to the host. */
sealed class ThinClientNetworkLatency {
  abstract fun asString(): String

  object NotInitialized : ThinClientNetworkLatency() {
    override fun asString(): String = "-"
  }

  class Measured(val millis: Long) : ThinClientNetworkLatency() {
    override fun asString(): String = "$millis ms"
  }
}
