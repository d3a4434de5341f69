// Stand-in for the IDE platform's grid bag constraints builder.
package com.intellij.util.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GridBag extends GridBagConstraints {
  private int defaultAnchor = CENTER;
  private double defaultWeightX;
  private int defaultFill = NONE;
  private int line = -1;

  public GridBag setDefaultAnchor(int anchor) {
    defaultAnchor = anchor;
    return this;
  }

  public GridBag setDefaultWeightX(double weight) {
    defaultWeightX = weight;
    return this;
  }

  public GridBag setDefaultFill(int fill) {
    defaultFill = fill;
    return this;
  }

  public GridBag nextLine() {
    line++;
    gridx = 0;
    gridy = line;
    anchor = defaultAnchor;
    weightx = defaultWeightX;
    fill = defaultFill;
    insets = new Insets(0, 0, 0, 0);
    return this;
  }

  public GridBag next() {
    gridx++;
    return this;
  }

  public GridBag insets(int top, int left, int bottom, int right) {
    insets = new Insets(top, left, bottom, right);
    return this;
  }
}
