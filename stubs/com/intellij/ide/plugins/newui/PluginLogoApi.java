// Stand-in for the IDE platform's plug-in logos: an empty icon of the asked size.
package com.intellij.ide.plugins.newui;

import com.intellij.ide.plugins.IdeaPluginDescriptor;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.awt.image.BufferedImage;

public final class PluginLogoApi {
  public static Icon getIcon(IdeaPluginDescriptor descriptor, int width, int height, Object unused) {
    return new ImageIcon(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
  }
}
