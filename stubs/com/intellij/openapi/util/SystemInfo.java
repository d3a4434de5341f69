// Stand-in for the IDE platform's facts about the operating system.
package com.intellij.openapi.util;

public final class SystemInfo {
  public static final boolean isWindows = System.getProperty("os.name").toLowerCase().startsWith("windows");
  public static final boolean isMac = SystemInfoRt.isMac;
}
