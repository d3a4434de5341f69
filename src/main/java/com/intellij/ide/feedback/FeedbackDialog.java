/*
 * Builds a dialog for a guest session and keeps the session, connection mode and id; init() runs
 * after the fields are set.
 */
package com.intellij.ide.feedback;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** Asks the guest for feedback on a session. */
final class FeedbackDialog extends DialogWrapper {
  private final GuestSession session;
  private final ConnectionMode mode;
  private final String id;

  FeedbackDialog(int keyHigh, short keyMiddle, GuestSession session, short keyLow, ConnectionMode mode, String id) {
    super(true);
    this.session = session;
    this.mode = mode;
    this.id = id;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    // The center is an empty panel with no child components.
    return new JPanel();
  }
}
