/*
 * Shows or hides a details component on each link click, keeping the shared expanded flag equal to
 * its visibility.
 */
package com.intellij.ide.codewithme.client;

import javax.swing.JComponent;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import java.util.concurrent.atomic.AtomicBoolean;

/** A link that shows or hides the details below a panel. */
final class ExpandToggleListener implements HyperlinkListener {
  private final JComponent panel;
  private final AtomicBoolean expanded;
  private final JComponent details;

  ExpandToggleListener(JComponent panel, AtomicBoolean expanded, JComponent details) {
    this.panel = panel;
    this.expanded = expanded;
    this.details = details;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    // Hover entered and exited events arrive here too; only ACTIVATED toggles, so moving the mouse
    // over the link changes nothing.
    if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) return;
    expanded.set(!expanded.get());
    details.setVisible(expanded.get());
    panel.revalidate();
  }
}
