// Stand-in for the IDE platform's connector to a host session: the client to download and the join that resolves the connection.
package com.jetbrains.rd.platform.codeWithMe.b

import com.intellij.remoteDev.connection.JetbrainsClientDownloadInfo
import com.jetbrains.codeWithMe.b.bU
import com.jetbrains.codeWithMe.b.bo
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.URI

interface E {
  fun b(): JetbrainsClientDownloadInfo

  suspend fun b(uri: URI, parentLifetime: Lifetime, joinResponseConsumer: (bo) -> Unit, sessionTokenConsumer: (bU) -> Unit): z
}
