// Stand-in for the IDE platform's browser launcher: opens a url with the desktop's browser where there is one.
package com.intellij.ide;

import java.awt.Desktop;
import java.net.URI;

public final class BrowserUtil {
  public static void browse(String url) {
    try {
      if (Desktop.isDesktopSupported()) Desktop.getDesktop().browse(URI.create(url));
      else System.err.println("open in a browser: " + url);
    }
    catch (Exception e) {
      System.err.println("cannot open " + url + ": " + e);
    }
  }
}
