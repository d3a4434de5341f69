// Stand-in for the IDE platform's theme colors: each is the Swing default of its name.
package com.intellij.ui;

import javax.swing.UIManager;
import java.awt.Color;

public class JBColor extends Color {
  public static final Color PanelBackground = namedColor("Panel.background", new Color(0xF2F2F2));

  private final Color dark;

  public JBColor(Color color) {
    this(color, color);
  }

  /** The light theme's color, with the dark theme's beside it. */
  public JBColor(Color regular, Color dark) {
    super(regular.getRGB(), true);
    this.dark = dark;
  }

  public static Color namedColor(String name, Color defaultColor) {
    Color color = UIManager.getColor(name);
    return color != null ? color : defaultColor;
  }

  public static Color background() {
    return namedColor("Panel.background", Color.WHITE);
  }

  public static Color border() {
    return namedColor("Component.borderColor", Color.LIGHT_GRAY);
  }

  public static Color foreground() {
    return namedColor("Label.foreground", Color.BLACK);
  }
}
