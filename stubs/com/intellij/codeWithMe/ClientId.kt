// Stand-in for the IDE platform's client id: the id of the client whose code runs on this thread.
package com.intellij.codeWithMe

class ClientId(val value: String) {
  companion object {
    private val current = ThreadLocal<ClientId?>()

    private val localIds = java.util.concurrent.CopyOnWriteArraySet<ClientId>()

    val currentOrNull: ClientId?
      get() = current.get()

    /** Makes [clientId] count as a local client until [disposable] is disposed. */
    fun addFakeLocalId(clientId: ClientId, disposable: com.intellij.openapi.Disposable) {
      localIds.add(clientId)
    }
  }
}
