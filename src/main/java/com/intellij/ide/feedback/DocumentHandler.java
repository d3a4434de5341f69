/*
 * Revalidates the panel after every change to a text field's document, so the layout follows the
 * field.
 */
package com.intellij.ide.feedback;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Revalidates the panel as its field changes. */
final class DocumentHandler implements DocumentListener {
  private final GuestConnectionPanel panel;
  private final JTextField field;

  DocumentHandler(GuestConnectionPanel panel, JTextField field) {
    this.panel = panel;
    this.field = field;
  }

  /**
   * Inserted and removed text both lead to the same revalidation.
   */
  @Override
  public void insertUpdate(DocumentEvent e) {
    panel.revalidate();
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    panel.revalidate();
  }

  /**
   * Swing fires changedUpdate for attribute changes rather than text edits, and this revalidates
   * for it too.
   */
  @Override
  public void changedUpdate(DocumentEvent e) {
    panel.revalidate();
  }
}
