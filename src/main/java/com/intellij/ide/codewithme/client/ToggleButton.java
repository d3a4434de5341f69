package com.intellij.ide.codewithme.client;

import javax.swing.Icon;
import javax.swing.JButton;

/** A flat icon button that runs its action when pressed. */
final class ToggleButton extends JButton {
  private ToggleButton(String text, Icon icon) {
    super(text, icon);
    setBorderPainted(false);
    setContentAreaFilled(false);
  }

  static ToggleButton create(long key, String text, Icon icon, Runnable action) {
    ToggleButton button = new ToggleButton(text, icon);
    button.addActionListener(e -> action.run());
    return button;
  }
}
