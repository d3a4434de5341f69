/*
 * Shows the instructions and enables the field and button when a channel state arrives. It hides
 * and disables them all when the state is null.
 */
package com.intellij.ide.feedback;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;

/** Enables the panel's field and button once the session is ready. */
final class ReadyHandler implements ChannelListener {
  private final GuestConnectionPanel panel;
  private final JComponent instructions;
  private final JTextField field;
  private final JButton button;

  ReadyHandler(GuestConnectionPanel panel, JComponent instructions, JTextField field, JButton button) {
    this.panel = panel;
    this.instructions = instructions;
    this.field = field;
    this.button = button;
  }

  @Override
  public void stateChanged(ChannelState state) {
    // Any non-null state counts as ready. The state's own fields are never read.
    boolean ready = state != null;
    instructions.setVisible(ready);
    field.setEnabled(ready);
    button.setEnabled(ready);
  }
}
