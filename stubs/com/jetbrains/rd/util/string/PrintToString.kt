// Stand-in for the RPC framework's printing of values for the log.
package com.jetbrains.rd.util.string

fun Any?.printToString(): String = toString()
