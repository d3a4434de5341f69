// Stand-in for the IDE platform's scale of the screen: unscaled.
package com.intellij.ui.scale;

public final class ScaleContext {
  public static ScaleContext create() {
    return new ScaleContext();
  }

  public double getScale() {
    return 1.0;
  }
}
