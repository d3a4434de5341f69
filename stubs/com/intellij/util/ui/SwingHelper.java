// Stand-in for the IDE platform's Swing helpers: a read-only HTML pane.
package com.intellij.util.ui;

import javax.swing.JEditorPane;

public final class SwingHelper {
  public static final class HtmlViewerBuilder {
    public JEditorPane create() {
      JEditorPane pane = new JEditorPane("text/html", "");
      pane.setEditable(false);
      pane.setOpaque(false);
      return pane;
    }
  }
}
