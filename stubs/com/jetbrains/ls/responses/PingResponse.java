// Stand-in for the licence server's answer to a Ping request: no licence.
package com.jetbrains.ls.responses;

public final class PingResponse extends AbstractFloatingResponse {
}
