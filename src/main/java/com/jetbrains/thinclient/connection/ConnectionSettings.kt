package com.jetbrains.thinclient.connection

/** Where and how the guest connects: [url] is the host's `tcp://host:port`; [maxAttempts] bounds the tries of one connection. */
data class ConnectionSettings(
  val url: String,
  val connectionKind: String = "direct",
  val accessMode: String = "readWrite",
  val maxAttempts: Int = 3,
)
