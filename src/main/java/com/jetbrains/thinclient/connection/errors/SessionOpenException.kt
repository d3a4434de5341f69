package com.jetbrains.thinclient.connection.errors

/** The host would not open the session. */
class SessionOpenException(message: String) : Exception(message)
