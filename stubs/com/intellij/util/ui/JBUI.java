// Stand-in for the IDE platform's scaled UI helpers: borders, insets and the current theme's sizes, unscaled.
package com.intellij.util.ui;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import java.awt.Insets;

public final class JBUI {
  public static java.awt.Insets insets(int top, int left, int bottom, int right) {
    return new JBInsets(top, left, bottom, right);
  }

  public static java.awt.Insets insetsTop(int top) {
    return insets(top, 0, 0, 0);
  }

  public static java.awt.Insets insetsBottom(int bottom) {
    return insets(0, 0, bottom, 0);
  }

  public static java.awt.Insets emptyInsets() {
    return JBInsets.emptyInsets();
  }

  /**
   * Returns the size unchanged; the platform's scale multiplies it by the IDE's scale factor, so
   * 16 gives 32 at 200%.
   */
  public static int scale(int size) {
    return size;
  }

  public static final class Fonts {
    public static java.awt.Font smallFont() {
      return JBFont.label().deriveFont(11f);
    }
  }

  public static final class Borders {
    public static Border empty() {
      return BorderFactory.createEmptyBorder();
    }

    public static Border customLine(java.awt.Color color, int top, int left, int bottom, int right) {
      return BorderFactory.createMatteBorder(top, left, bottom, right, color);
    }

    public static Border empty(int all) {
      return BorderFactory.createEmptyBorder(all, all, all, all);
    }

    public static Border customLine(java.awt.Color color) {
      return BorderFactory.createLineBorder(color);
    }

    public static Border empty(int vertical, int horizontal) {
      return BorderFactory.createEmptyBorder(vertical, horizontal, vertical, horizontal);
    }

    public static Border emptyRight(int right) {
      return BorderFactory.createEmptyBorder(0, 0, 0, right);
    }

    public static Border emptyTop(int top) {
      return BorderFactory.createEmptyBorder(top, 0, 0, 0);
    }
  }

  /** A size of the theme. */
  public static final class JBValue {
    private final float value;

    public JBValue(float value) {
      this.value = value;
    }

    public float getFloat() {
      return value;
    }
  }

  public static final class CurrentTheme {
    public static final class MainToolbar {
      public static final class Dropdown {
        public static Insets borderInsets() {
          return new Insets(3, 6, 3, 6);
        }
      }

      public static final class Button {
        /**
         * A fixed value in this stub; the platform reads it from the theme's UI defaults and
         * scales it.
         */
        public static JBValue hoverArc() {
          return new JBValue(10);
        }
      }
    }
  }
}
