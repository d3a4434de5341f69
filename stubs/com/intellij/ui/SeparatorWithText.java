// Stand-in for the IDE platform's separator with a caption: a Swing label with a line border above.
package com.intellij.ui;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import java.awt.Color;

public class SeparatorWithText extends JLabel {
  public SeparatorWithText() {
    setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.LIGHT_GRAY));
  }

  public void setCaption(String caption) {
    setText(caption);
  }

  public void setCaptionCentered(boolean centered) {
    setHorizontalAlignment(centered ? SwingConstants.CENTER : SwingConstants.LEADING);
  }
}
