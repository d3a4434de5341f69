/*
 * Delivers the first established connection's context to whoever awaits the deferred.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.CompletableDeferred

/** Completes [deferred] with the first connection. */
class ConnectionResultCallback(private val deferred: CompletableDeferred<ConnectResult>) : ConnectionHandler {
  override suspend fun onConnected(context: ConnectionContext) {
    // complete does nothing and returns false once the deferred is completed, so later connections
    // are not delivered.
    deferred.complete(ConnectResult(context))
  }
}
