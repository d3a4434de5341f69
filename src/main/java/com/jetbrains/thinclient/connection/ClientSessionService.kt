package com.jetbrains.thinclient.connection

import com.intellij.openapi.diagnostic.Logger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The application service whose scope holds the guest's connections; a connection that ends in an error is logged. */
class ClientSessionService {
  val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e ->
    Logger.getInstance(ClientSessionService::class.java).warn("connection ended", e)
  })
}
