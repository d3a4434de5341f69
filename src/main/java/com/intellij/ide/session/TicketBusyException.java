package com.intellij.ide.session;

/** Every ticket of the licence server is in use. */
public final class TicketBusyException extends TicketException {
  public TicketBusyException(String message) {
    super(message);
  }
}
