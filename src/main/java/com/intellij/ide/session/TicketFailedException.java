package com.intellij.ide.session;

/** The licence server could not give a ticket. */
public final class TicketFailedException extends TicketException {
  public TicketFailedException(String message) {
    super(message);
  }
}
