package com.jetbrains.thinclient.connection

import com.jetbrains.rd.util.reactive.Signal

/** The host of the current connection, as its model shows it to the guest. */
class ConnectionHost private constructor() {
  private val model = Model()

  fun model(): Model = model

  class Model {
    private val terminationSignal = Signal<Unit>()

    /** Fired when the host ends the session. */
    fun terminationSignal(): Signal<Unit> = terminationSignal
  }

  companion object {
    val instance: ConnectionHost = ConnectionHost()
  }
}
