// Stand-in for the IDE platform's icons: each is an empty icon of the usual size.
package com.intellij.icons;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.awt.image.BufferedImage;

public final class AllIcons {
  private static Icon icon() {
    return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }

  public static final class Plugins {
    public static final Icon PluginLogo = icon();
    public static final Icon Disabled = icon();
  }

  public static final class General {
    public static final Icon ArrowDown = icon();
    public static final Icon NotificationWarning = icon();
    public static final Icon SuccessLogin = icon();
  }

  public static final class Debugger {
    public static final Icon Console = icon();
  }
}
