package com.intellij.ide.session;

/** Where a session is started from: the guest's client name. */
public final class ClientContext {
  public final String clientName;

  public ClientContext(String clientName) {
    this.clientName = clientName;
  }
}
