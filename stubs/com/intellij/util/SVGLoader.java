// Stand-in for the IDE platform's SVG loader: images that the JDK can read; SVG cannot be drawn here, so it gives none.
package com.intellij.util;

import javax.imageio.ImageIO;
import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class SVGLoader {
  public static Image load(InputStream stream, float scale) throws IOException {
    return ImageIO.read(stream);
  }

  public static Image load(URL url, float scale) throws IOException {
    return ImageIO.read(url);
  }
}
