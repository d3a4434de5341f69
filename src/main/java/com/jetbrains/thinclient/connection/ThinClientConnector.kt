package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.users.LocalUserSettings
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.thinclient.connection.ConnectionAbortedException
import com.jetbrains.thinclient.connection.errors.FatalConnectionException
import com.jetbrains.thinclient.connection.ConnectResult
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

class ThinClientConnector : Connector {
    @Suppress("UNCHECKED_CAST")
    private suspend fun connectAs(connectionInfoFlow : StateFlow<ConnectionSettings>, handler : ConnectionHandler) : Nothing {
        var reconnect = false
        while (true) {
            coroutineContext.ensureActive()
            try {
                connectWithRetry(connectionInfoFlow, reconnect = reconnect, handler = handler)
            }
            catch (e : FatalConnectionException) {
                log.info("${e.message}")
                throw e
            }
            catch (e : ConnectionAbortedException) {
                log.info("${e.message}")
            }
            catch (e : CancellationException) {
                log.info("")
                throw e
            }
            catch (e : Throwable) {
                log.error("", e)
            }
            // every attempt after the first one is a reconnection
            reconnect = true
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun connectWithRetry(connectionInfoFlow : StateFlow<ConnectionSettings>, reconnect : Boolean, handler : ConnectionHandler) {
        RetryHelper.runWithRetry(connectionInfoFlow, reconnect) { protocolConnectionData ->
            handler.onConnected(protocolConnectionData)
            logConnected(reconnect, protocolConnectionData)
        }
    }

    suspend fun connect(userName : String, settings : ConnectionSettings): ConnectResult {
        val deferred = CompletableDeferred<ConnectResult>()
        val callback = ConnectionResultCallback(deferred)
        val serviceClass = ClientSessionService::class.java
        val clientSessionService = ApplicationManager.getApplication()
                .getService(serviceClass)
                ?: throw RuntimeException("${serviceClass.name}" +
                        "${serviceClass.classLoader}" +
                        "${ClientId.currentOrNull}"
                )
        clientSessionService.scope.launch {
            try {
                LocalUserSettings.userName = userName
                connectWithRetry(MutableStateFlow(settings), reconnect = false, handler = callback)
            }
            catch (e : Throwable) {
                deferred.completeExceptionally(e)
                throw e
            }
        }
        return deferred.await()
    }

    private fun logConnected(reconnect : Boolean, protocolConnectionData: ConnectionContext) {
        val urlString = protocolConnectionData.connectionInfo.url
        val protocolPingTracker: ProtocolPingTracker = protocolConnectionData.pingTracker

        if (reconnect) {
            CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnection(urlString, protocolPingTracker.pingDirect.value, protocolPingTracker.pingUiThread.value)
        } else
            CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onGuestConnected(urlString, protocolConnectionData.connectionInfo.connectionKind, protocolConnectionData.connectionInfo.accessMode, protocolPingTracker.pingDirect.value, protocolPingTracker.pingUiThread.value)
    }

    suspend fun connect(connectionInfoFlow : StateFlow<ConnectionSettings>, userName : String, handler : ConnectionHandler) : Nothing {
        LocalUserSettings.userName = userName
        coroutineScope {
            connectAs(connectionInfoFlow, handler)
        }
    }
    companion object {
        private val log : Logger = Logger.getInstance(Companion::class.java)
    }
}
