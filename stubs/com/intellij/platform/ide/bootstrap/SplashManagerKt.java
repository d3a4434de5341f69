// Stand-in for the IDE platform's splash screen: there is none here to hide.
package com.intellij.platform.ide.bootstrap;

import java.awt.Window;

public final class SplashManagerKt {
  public static void hideSplash() {
  }

  public static void hideSplashBeforeShow(Window window) {
  }
}
