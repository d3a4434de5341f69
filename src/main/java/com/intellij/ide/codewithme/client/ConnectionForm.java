package com.intellij.ide.codewithme.client;

import com.intellij.openapi.Disposable;

import javax.swing.JPanel;
import java.awt.BorderLayout;

/** The form of the connect dialog: what the guest connects to, as the session shows it. */
final class ConnectionForm extends JPanel implements Disposable {
  private final ConnectionSession session;
  private final GuestHandle handle;

  ConnectionForm(ConnectionSession session, long key, GuestHandle handle) {
    super(new BorderLayout());
    this.session = session;
    this.handle = handle;
  }

  @Override
  public void dispose() {
    removeAll();
  }
}
