/*
 * Turns an Enter key press in the text field into an action event, so the field's action listeners
 * run.
 */
package com.intellij.ide.feedback;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.JTextField;

/** Submits the panel's field on Enter. */
final class KeyHandler extends KeyAdapter {
  private final GuestConnectionPanel panel;
  private final JTextField field;

  KeyHandler(GuestConnectionPanel panel, JTextField field) {
    this.panel = panel;
    this.field = field;
  }

  @Override
  public void keyPressed(KeyEvent e) {
    // Only the key code is checked, so Shift+Enter also submits.
    if (e.getKeyCode() == KeyEvent.VK_ENTER) field.postActionEvent();
  }
}
