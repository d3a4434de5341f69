// Stand-in for the IDE platform's error of the protocol with the host.
package com.jetbrains.rd.platform.codeWithMe.b

class c(message: String) : Exception(message)
