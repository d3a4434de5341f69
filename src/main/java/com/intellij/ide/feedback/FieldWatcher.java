/*
 * Empties the text field on every channel state change, whether the new state is null or not.
 */
package com.intellij.ide.feedback;

import javax.swing.JTextField;

/** Clears the panel's field when the channel changes. */
final class FieldWatcher implements ChannelListener {
  private final GuestConnectionPanel panel;
  private final JTextField field;

  FieldWatcher(GuestConnectionPanel panel, JTextField field) {
    this.panel = panel;
    this.field = field;
  }

  @Override
  public void stateChanged(ChannelState state) {
    field.setText("");
  }
}
