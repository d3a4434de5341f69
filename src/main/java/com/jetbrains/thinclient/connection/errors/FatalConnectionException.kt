package com.jetbrains.thinclient.connection.errors

/** The guest cannot connect with these settings; trying again would not help. */
class FatalConnectionException(message: String, cause: Throwable? = null) : Exception(message, cause)
