// Stand-in for the licence server's request of a floating licence ticket.
package com.jetbrains.ls.requests;

public final class ObtainTicketRequest extends AbstractRequest {
  public ObtainTicketRequest(long timestamp, String installationId, int buildVersion, int platformVersion, boolean multiCommit,
                             String encoded, String salt, String extra) {
    super(timestamp, installationId, salt, extra);
  }
}
