// Stand-in for the IDE platform's yes/no question: asked in a Swing option pane where there is a screen; no answer is no.
package com.intellij.openapi.ui;

import javax.swing.JOptionPane;
import java.awt.Component;
import java.awt.GraphicsEnvironment;

public final class MessageDialogBuilder {
  private final String title;
  private final String message;

  private MessageDialogBuilder(String title, String message) {
    this.title = title;
    this.message = message;
  }

  public static MessageDialogBuilder yesNo(String title, String message) {
    return new MessageDialogBuilder(title, message);
  }

  public boolean ask(Component parent) {
    return !GraphicsEnvironment.isHeadless() &&
           JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
  }
}
