package com.jetbrains.thinclient.connection

/** Connects the guest to a host. */
interface Connector
