// Stand-in for the IDE platform's manager of listeners of a protocol's extensions.
package com.jetbrains.rd.protocol

import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.Lifetime

class ProtocolExtListenerManager(val lifetime: Lifetime, val session: Any, val protocol: Protocol, val name: String)
