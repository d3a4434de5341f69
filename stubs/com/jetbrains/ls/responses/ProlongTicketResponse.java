// Stand-in for the licence server's answer to a ProlongTicket request: no licence.
package com.jetbrains.ls.responses;

public final class ProlongTicketResponse extends AbstractFloatingResponse {
}
