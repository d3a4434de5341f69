package com.intellij.ide.session;

/** The licence server answered about the ticket with an error. */
public class TicketException extends ErrorCodes {
  public TicketException(String message) {
    super(message);
  }
}
