package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** The guest as one client of the host: its session, and why the host ended it once it did. */
class ClientInfo(val clientId: ClientId) {
  @Volatile
  var session: Any? = null

  val terminationInfo: IProperty<String?> = Property(null)

  fun presentableName(): String = clientId.value

  fun disconnect() {
    session = null
  }
}
