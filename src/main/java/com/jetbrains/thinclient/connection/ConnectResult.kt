/*
 * Wraps the context of an established connection so it can complete a deferred result.
 */
package com.jetbrains.thinclient.connection

class ConnectResult(val context: ConnectionContext)
