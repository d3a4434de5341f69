package com.jetbrains.crypto;

/** The build's marker that the guarded checks of this package run under; null where the build has none. */
public final class BuildInfo {
  private static volatile String marker;

  public static String marker() {
    return marker;
  }
}
