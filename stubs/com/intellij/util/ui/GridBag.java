// Stand-in for the IDE platform's grid bag constraints builder.
package com.intellij.util.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GridBag extends GridBagConstraints {
  private int defaultAnchor = CENTER;
  private double defaultWeightX;
  private int defaultFill = NONE;
  private int line = -1;
  private int defaultPaddingX;
  private double defaultWeightY;
  private java.awt.Insets defaultInsets = new Insets(0, 0, 0, 0);
  private final java.util.Map<Integer, Double> columnWeightX = new java.util.HashMap<>();

  public GridBag setDefaultAnchor(int anchor) {
    defaultAnchor = anchor;
    return this;
  }

  public GridBag setDefaultWeightX(double weight) {
    defaultWeightX = weight;
    return this;
  }

  /** The weight of column [column]. */
  public GridBag setDefaultWeightX(int column, double weight) {
    columnWeightX.put(column, weight);
    return this;
  }

  public GridBag setDefaultPaddingX(int padding) {
    defaultPaddingX = padding;
    return this;
  }

  public GridBag setDefaultInsets(Insets insets) {
    defaultInsets = insets;
    return this;
  }

  public GridBag coverLine(int columns) {
    gridwidth = columns;
    return this;
  }

  public GridBag insets(Insets insets) {
    this.insets = (Insets)insets.clone();
    return this;
  }

  public GridBag insetBottom(int bottom) {
    insets = new Insets(insets.top, insets.left, bottom, insets.right);
    return this;
  }

  public GridBag fillCellNone() {
    fill = NONE;
    return this;
  }

  public GridBag setDefaultWeightY(double weight) {
    defaultWeightY = weight;
    return this;
  }

  public GridBag insetTop(int top) {
    insets = new Insets(top, insets.left, insets.bottom, insets.right);
    return this;
  }

  public GridBag weightx(double weight) {
    weightx = weight;
    return this;
  }

  public GridBag weighty(double weight) {
    weighty = weight;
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
    weightx = columnWeightX.getOrDefault(0, defaultWeightX);
    fill = defaultFill;
    insets = (Insets)defaultInsets.clone();
    ipadx = defaultPaddingX;
    weighty = defaultWeightY;
    gridwidth = 1;
    return this;
  }

  /**
   * Keeps the last cell's anchor, fill, insets and span, unlike the platform's next, which resets
   * them to the column defaults.
   */
  public GridBag next() {
    gridx++;
    weightx = columnWeightX.getOrDefault(gridx, defaultWeightX);
    return this;
  }

  public GridBag insets(int top, int left, int bottom, int right) {
    insets = new Insets(top, left, bottom, right);
    return this;
  }
}
