// Stand-in for the IDE platform's client id: the id of the client whose code runs on this thread.
package com.intellij.codeWithMe

class ClientId(val value: String) {
  companion object {
    private val current = ThreadLocal<ClientId?>()

    val currentOrNull: ClientId?
      get() = current.get()
  }
}
