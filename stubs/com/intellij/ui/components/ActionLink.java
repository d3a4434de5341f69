// Stand-in for the IDE platform's link that runs an action: a borderless Swing button.
package com.intellij.ui.components;

import javax.swing.JButton;
import java.awt.event.ActionListener;

public class ActionLink extends JButton {
  public ActionLink(String text, ActionListener listener) {
    super(text);
    setBorderPainted(false);
    setContentAreaFilled(false);
    addActionListener(listener);
  }
}
