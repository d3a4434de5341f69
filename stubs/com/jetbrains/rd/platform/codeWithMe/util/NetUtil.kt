// Stand-in for the IDE platform's network helpers: finds a port in a range that nothing listens on.
package com.jetbrains.rd.platform.codeWithMe.util

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket

object NetUtil {
  fun findRandomAvailablePort(address: InetAddress, from: Int, to: Int): Int {
    repeat(100) {
      val port = (from..to).random()
      try {
        ServerSocket().use { it.bind(InetSocketAddress(address, port)) }
        return port
      }
      catch (_: IOException) {
      }
    }
    throw IOException("no free port in $from..$to")
  }
}
