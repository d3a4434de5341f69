// Stand-in for the IDE platform's extension that sets up a newly opened protocol on the client.
package com.jetbrains.rdclient.protocol

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.framework.Protocol

interface FrontendProtocolInitializer {
  fun initialize(protocol: Protocol)

  companion object {
    val EP_NAME: ExtensionPointName<FrontendProtocolInitializer> = ExtensionPointName.create("frontendProtocolInitializer")
  }
}
