package com.jetbrains.thinclient.connection

import java.util.concurrent.ConcurrentHashMap

/** What the guest knows to authorize at a server: stored credentials or a callback that asks for them. */
sealed interface ServerAuthorization

/** An authorization header's scheme ([sign]) and token ([bytes]). */
class Credentials(val sign: String, val bytes: String) : ServerAuthorization

/** Asks the user for the token of a server. */
class AuthCallback(private val ask: () -> String) : ServerAuthorization {
  fun request(): String = ask()
}

/** The authorization of each server, by server url. */
object ConnectionRegistry {
  private val byServerUrl = ConcurrentHashMap<String, ServerAuthorization>()

  operator fun get(serverUrl: String): ServerAuthorization? = byServerUrl[serverUrl]

  fun put(serverUrl: String, authorization: ServerAuthorization) {
    byServerUrl[serverUrl] = authorization
  }
}
