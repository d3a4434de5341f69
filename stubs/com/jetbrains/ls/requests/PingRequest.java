// Stand-in for the licence server's ping.
package com.jetbrains.ls.requests;

public final class PingRequest extends AbstractRequest {
}
