// Stand-in for the IDE platform's text field: a Swing text field with a text shown while it is empty.
package com.intellij.ui.components;

import javax.swing.JTextField;
import java.awt.Graphics;

public class JBTextField extends JTextField {
  /** The text shown while the field is empty. */
  public static final class StatusText {
    private String text = "";

    public void setText(String text) {
      this.text = text;
    }

    public String getText() {
      return text;
    }
  }

  private final StatusText emptyText = new StatusText();

  public StatusText getEmptyText() {
    return emptyText;
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (getText().isEmpty() && !emptyText.getText().isEmpty()) {
      g.setColor(getDisabledTextColor());
      g.drawString(emptyText.getText(), getInsets().left, getHeight() / 2 + g.getFontMetrics().getAscent() / 2 - 1);
    }
  }
}
