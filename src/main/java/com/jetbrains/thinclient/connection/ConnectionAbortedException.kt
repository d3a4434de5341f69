package com.jetbrains.thinclient.connection

/** The connection ended; the guest may connect again. */
class ConnectionAbortedException(message: String) : Exception(message)
