package com.jetbrains.thinclient.connection

/** One attempt to connect to the host. */
internal typealias ConnectionSession = ThinClientSession2
