package com.intellij.ide.session;

/** The licence server refused the ticket. */
public final class TicketDeniedException extends TicketException {
  public TicketDeniedException(String message) {
    super(message);
  }
}
