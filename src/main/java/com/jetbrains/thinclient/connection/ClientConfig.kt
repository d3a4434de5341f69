package com.jetbrains.thinclient.connection

/** The guest's side of a connection. */
class ClientConfig

/** The host's options of a connection. */
class HostOptions
