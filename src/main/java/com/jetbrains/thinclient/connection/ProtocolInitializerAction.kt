/*
 * Adapts a stored Protocol into a function that initializes any given FrontendProtocolInitializer
 * with that protocol.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rdclient.protocol.FrontendProtocolInitializer

internal class ProtocolInitializerAction(val protocol: Protocol) : (FrontendProtocolInitializer) -> Unit {
  override fun invoke(init: FrontendProtocolInitializer) {
    init.initialize(protocol)
  }
}
