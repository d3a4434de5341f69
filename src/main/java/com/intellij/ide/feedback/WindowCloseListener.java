/*
 * Sends the window's close button to the dialog's cancel action, so closing the window acts like
 * pressing Cancel.
 */
package com.intellij.ide.feedback;

import com.intellij.openapi.ui.DialogWrapper;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Cancels the dialog when its window is closed. */
final class WindowCloseListener extends WindowAdapter {
  private final DialogWrapper dialog;

  WindowCloseListener(DialogWrapper dialog) {
    this.dialog = dialog;
  }

  @Override
  public void windowClosing(WindowEvent e) {
    dialog.doCancelAction();
  }
}
