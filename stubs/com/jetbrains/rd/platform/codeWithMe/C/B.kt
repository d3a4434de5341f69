// Stand-in for the IDE platform's client session on a wire.
package com.jetbrains.rd.platform.codeWithMe.C

import com.jetbrains.rd.util.lifetime.Lifetime

class B(val wire: Z, val lifetime: Lifetime)
