package com.intellij.ide.feedback;

import javax.swing.JComponent;

/** Shows the panel's link while the session may be joined by link. */
final class LinkHandler implements ChannelListener {
  private final GuestConnectionPanel panel;
  private final JComponent link;

  LinkHandler(GuestConnectionPanel panel, JComponent link) {
    this.panel = panel;
    this.link = link;
  }

  @Override
  public void stateChanged(ChannelState state) {
    link.setVisible(state != null);
  }
}
