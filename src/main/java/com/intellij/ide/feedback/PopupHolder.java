package com.intellij.ide.feedback;

import javax.swing.JComponent;

/** Shows the panel's privacy notes while the session may be joined. */
final class PopupHolder implements ChannelListener {
  private final GuestConnectionPanel panel;
  private final JComponent privacyPanel;

  PopupHolder(GuestConnectionPanel panel, JComponent privacyPanel) {
    this.panel = panel;
    this.privacyPanel = privacyPanel;
  }

  @Override
  public void stateChanged(ChannelState state) {
    privacyPanel.setVisible(state != null);
  }
}
