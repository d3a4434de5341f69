// Stand-in for the licence server's request to prolong a ticket.
package com.jetbrains.ls.requests;

public final class ProlongTicketRequest extends AbstractRequest {
  public ProlongTicketRequest(long timestamp, String installationId, String ticketId, String encoded, String salt, String extra) {
    super(timestamp, installationId, salt, extra);
  }
}
