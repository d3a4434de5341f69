/*
 * Runs a session's action over a new connection: marks the session connected, builds a context
 * from the connection's URI, ping tracker, lifetime and host info, runs the action on it, then
 * suspends until the connection's lifetime ends.
 */
package com.jetbrains.thinclient.connection

import com.intellij.ide.users.LocalUserSettings
import com.intellij.codeWithMe.ClientId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Runs the session's action on a new connection, then waits until the connection ends. */
internal class ConnectLambda(
  private val session: ThinClientSession,
  private val connection: ClientConnection,
  private val sessionAction: suspend ConnectionContext.() -> Unit,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    session.markConnected()
    val settings = ConnectionSettings(connection.info.uri.toString())
    // A new ClientInfo is made from the local user name on each invocation instead of being taken
    // from the connection.
    ConnectionContext(settings, connection.pingTracker, connection.lifetime, ClientInfo(ClientId(LocalUserSettings.userName)),
                      connection.hostInfo).sessionAction()
    // Returning earlier would let the caller treat the connection as over while it still runs.
    suspendCancellableCoroutine { continuation -> connection.lifetime.onTermination { continuation.resume(Unit) } }
  }
}
