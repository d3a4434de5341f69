/*
 * Callback invoked with the context once a connection is up; it may suspend.
 */
package com.jetbrains.thinclient.connection

fun interface ConnectionHandler {
  suspend fun onConnected(context: ConnectionContext)
}
