// Stand-in for the IDE platform's UI helpers.
package com.intellij.util.ui;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Container;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Swing helpers: UIManager colors with fixed fallbacks, event-thread runs, a CSS body rule, and a
 * depth-first component search.
 */
public final class UIUtil {
  public static void invokeAndWaitIfNeeded(Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread()) {
      runnable.run();
      return;
    }
    try {
      SwingUtilities.invokeAndWait(runnable);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    catch (InvocationTargetException e) {
      throw new RuntimeException(e.getCause());
    }
  }

  /**
   * The focused flag is ignored here, while the platform's version gives a different selection
   * color when the list has no focus.
   */
  public static Color getListBackground(boolean selected, boolean focused) {
    Color color = UIManager.getColor(selected ? "List.selectionBackground" : "List.background");
    return color != null ? color : selected ? Color.BLUE : Color.WHITE;
  }

  public static Color getListForeground(boolean selected, boolean focused) {
    Color color = UIManager.getColor(selected ? "List.selectionForeground" : "List.foreground");
    return color != null ? color : selected ? Color.WHITE : Color.BLACK;
  }

  public static boolean isUnderDarcula() {
    Color background = UIManager.getColor("Panel.background");
    return background != null && (background.getRed() + background.getGreen() + background.getBlue()) / 3 < 128;
  }

  public static Color getLabelDisabledForeground() {
    Color color = UIManager.getColor("Label.disabledForeground");
    return color != null ? color : Color.GRAY;
  }

  /** A CSS rule that sets the body's font and colors. */
  public static String getCssFontDeclaration(Font font, Color foreground, Color link, String liImg) {
    return "<style>body{font-family:'" + font.getFamily() + "';font-size:" + font.getSize() + "pt;color:" + css(foreground) + "}" +
           (link != null ? "a{color:" + css(link) + "}" : "") + "</style>";
  }

  private static String css(Color color) {
    return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
  }

  public static <T> T findComponentOfType(Component parent, Class<T> type) {
    List<T> found = findComponentsOfType(parent, type);
    return found.isEmpty() ? null : found.get(0);
  }

  public static <T> List<T> findComponentsOfType(Component parent, Class<T> type) {
    List<T> found = new ArrayList<>();
    if (parent == null) return found;
    if (type.isInstance(parent)) found.add(type.cast(parent));
    if (parent instanceof Container) {
      for (Component child : ((Container)parent).getComponents()) {
        found.addAll(findComponentsOfType(child, type));
      }
    }
    return found;
  }
}
