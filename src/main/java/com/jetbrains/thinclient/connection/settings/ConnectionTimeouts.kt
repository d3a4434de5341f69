package com.jetbrains.thinclient.connection.settings

import kotlinx.coroutines.flow.MutableStateFlow

object ConnectionTimeouts {
  /** The pause between two attempts to connect, in milliseconds. */
  val retryDelay = MutableStateFlow(1000L)
}
