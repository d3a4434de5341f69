// Stand-in for the IDE platform's message dialogs: Swing option panes where there is a screen, else written to standard error.
package com.intellij.openapi.ui;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import java.awt.Component;
import java.awt.GraphicsEnvironment;

public final class Messages {
  public static Icon getErrorIcon() {
    return UIManager.getIcon("OptionPane.errorIcon");
  }

  public static void showMessageDialog(Component parent, String message, String title, Icon icon) {
    if (GraphicsEnvironment.isHeadless()) System.err.println(title + ": " + message);
    else JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE, icon);
  }

  /** The index of the button chosen; -1 where none could be. */
  public static int showDialog(Component parent, String message, String title, String[] buttons, int defaultButton, Icon icon) {
    if (GraphicsEnvironment.isHeadless()) return -1;
    return JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, icon, buttons,
                                        buttons.length > defaultButton ? buttons[defaultButton] : null);
  }
}
