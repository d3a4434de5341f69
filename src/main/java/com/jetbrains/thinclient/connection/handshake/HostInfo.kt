package com.jetbrains.thinclient.connection.handshake

import com.jetbrains.rd.platform.codeWithMe.C.Z
import com.jetbrains.rd.platform.codeWithMe.C.I.f
import java.security.cert.Certificate

/** What the host told of itself: its name and the features it has, by number. */
class HostInfo(val name: String, private val features: Set<Int> = emptySet()) {
  fun b(feature: Int): Boolean = feature in features
}

/** Reads the host's information from the wire's handshake, and the host's certificate where the wire has one. */
fun readHostInfo(wire: Z): Pair<HostInfo, Certificate?> =
  HostInfo((wire as? f)?.transport?.name ?: "host") to ((wire as? f)?.certificate as? Certificate)
