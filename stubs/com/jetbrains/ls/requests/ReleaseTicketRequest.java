// Stand-in for the licence server's request to release a ticket.
package com.jetbrains.ls.requests;

public final class ReleaseTicketRequest extends AbstractRequest {
  public ReleaseTicketRequest(long timestamp, String machineId, String ticketId, String encoded, String salt, String extra) {
    super(timestamp, machineId, salt, extra);
  }
}
