package com.intellij.ide.codewithme.client;

import com.intellij.ide.feedback.GuestSession;

import javax.swing.JPanel;

/** Shows who the guest is in a session. */
public final class GuestInfoPanel extends JPanel {
  private final GuestSession session;

  public GuestInfoPanel(long key, GuestSession session) {
    this.session = session;
  }
}
