// Stand-in for the IDE platform's string helpers.
package com.intellij.openapi.util.text;

public final class StringUtil {
  public static boolean isEmpty(String s) {
    return s == null || s.isEmpty();
  }

  public static boolean isNotEmpty(String s) {
    return !isEmpty(s);
  }

  /** The first [maxLength] characters of [text], ending in an ellipsis where it was cut and [appendEllipsis] asks for it. */
  public static String first(String text, int maxLength, boolean appendEllipsis) {
    if (text.length() <= maxLength) return text;
    return appendEllipsis ? text.substring(0, maxLength) + "\u2026" : text.substring(0, maxLength);
  }
}
