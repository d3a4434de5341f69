// Stand-in for the IDE platform's manager of client sessions: holds each session until its disposable is disposed.
package com.intellij.openapi.client

import com.intellij.openapi.Disposable
import java.util.concurrent.CopyOnWriteArrayList

class ClientSessionsManager {
  val sessions = CopyOnWriteArrayList<Any>()

  fun registerSession(disposable: Disposable, session: Any) {
    sessions.add(session)
  }
}
