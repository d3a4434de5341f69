// Stand-in for the licence server's answer to a ObtainTicket request: no licence.
package com.jetbrains.ls.responses;

public final class ObtainTicketResponse extends AbstractFloatingResponse {
}
