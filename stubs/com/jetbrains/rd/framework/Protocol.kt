// Stand-in for the RPC framework's protocol: a named endpoint that lives as long as its lifetime.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime

class Protocol(val name: String, val lifetime: Lifetime)
