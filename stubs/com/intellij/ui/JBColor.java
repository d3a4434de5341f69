// Stand-in for the IDE platform's theme colors: each is the Swing default of its name.
package com.intellij.ui;

import javax.swing.UIManager;
import java.awt.Color;

public class JBColor extends Color {
  public static final Color PanelBackground = namedColor("Panel.background", new Color(0xF2F2F2));

  public JBColor(Color color) {
    super(color.getRGB(), true);
  }

  public static Color namedColor(String name, Color defaultColor) {
    Color color = UIManager.getColor(name);
    return color != null ? color : defaultColor;
  }

  public static Color foreground() {
    return namedColor("Label.foreground", Color.BLACK);
  }
}
