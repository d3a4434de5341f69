package com.jetbrains.thinclient.connection.exceptions

/** The host rejected the guest, for [reason]. */
class ConnectionRejectedException(val reason: String) : Exception(reason)
