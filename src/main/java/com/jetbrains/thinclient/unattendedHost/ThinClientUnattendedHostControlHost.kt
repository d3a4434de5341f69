package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlinx.coroutines.flow.MutableStateFlow

/** The guest's control of an unattended host: the session once one is open. */
class ThinClientUnattendedHostControlHost {
  /** An open session; its model holds the id of the host it runs on. */
  class Session(val model: Model)

  class Model {
    val session: IProperty<String?> = Property(null)
  }

  val sessionFlow = MutableStateFlow<Session?>(null)

  companion object {
    private val instance = ThinClientUnattendedHostControlHost()

    fun getInstance(): ThinClientUnattendedHostControlHost = instance
  }
}
