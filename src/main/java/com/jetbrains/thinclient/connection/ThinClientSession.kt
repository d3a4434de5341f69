package com.jetbrains.thinclient.connection

/** The guest's session with a host; the session log is named after it. */
class ThinClientSession
