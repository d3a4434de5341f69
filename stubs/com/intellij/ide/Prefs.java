// Stand-in for the IDE platform's preferences: the user's Java preferences of this plug-in.
package com.intellij.ide;

import java.util.prefs.Preferences;

public final class Prefs {
  private static Preferences node() {
    return Preferences.userRoot().node("thinclient");
  }

  public static String get(String key, String defaultValue) {
    return node().get(key, defaultValue);
  }

  public static void put(String key, String value) {
    node().put(key, value);
  }

  public static void remove(String key) {
    node().remove(key);
  }
}
