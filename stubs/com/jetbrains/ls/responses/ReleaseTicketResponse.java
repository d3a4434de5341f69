// Stand-in for the licence server's answer to a ReleaseTicket request: no licence.
package com.jetbrains.ls.responses;

public final class ReleaseTicketResponse extends AbstractFloatingResponse {
}
