// Stand-in for the IDE platform's product icon: an empty icon of the asked size.
package com.intellij.ui;

import com.intellij.ui.scale.ScaleContext;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.awt.image.BufferedImage;

public final class AppUIUtil {
  public static Icon loadApplicationIcon(ScaleContext context, int size) {
    return new ImageIcon(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB));
  }
}
