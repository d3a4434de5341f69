package com.jetbrains.thinclient.connection

import com.jetbrains.rd.platform.codeWithMe.b.c

/** The host failed while the guest connected. */
class ServerException(message: String) : Exception(message)

/** The guest could not reach the host. */
open class ConnectFailure(message: String) : Exception(message)

class ConnectFailureWrapper(val failure: ConnectFailure) : Exception(failure.message, failure)

/** The user cancelled the connection. */
class ConnectionCancelled : Exception()

/** The guest could not download what the host needs it to have. */
class DownloadException(message: String) : Exception(message)

/** An error whose message is shown to the user as it is. */
class PresentableException(message: String) : Exception(message)

class ProtocolException(cause: c) : Exception(cause.message, cause)

class RetriesExhausted(val description: String, val attempts: Int) : Exception("$description: $attempts attempts failed")
