// Stand-in for the IDE platform's extension that registers serializers on a new protocol.
package com.jetbrains.rdclient.protocol

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.framework.Serializers

interface RdStartUpSerializerRegistrar {
  fun register(serializers: Serializers)

  companion object {
    val EP_NAME: ExtensionPointName<RdStartUpSerializerRegistrar> = ExtensionPointName.create("rdStartUpSerializerRegistrar")
  }
}
