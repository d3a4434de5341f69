/*
 * Opens the links of an editor pane in the browser when they are clicked.
 */
package com.intellij.ide.feedback;

import com.intellij.ide.BrowserUtil;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** Opens the links of the panel's instructions. */
final class HyperlinkHandler implements HyperlinkListener {
  private final GuestConnectionPanel panel;
  private final JEditorPane instructions;

  HyperlinkHandler(GuestConnectionPanel panel, JEditorPane instructions) {
    this.panel = panel;
    this.instructions = instructions;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    // Hover events are ignored. So is a link whose URL is null, which happens when its href cannot
    // be parsed as a URL.
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) BrowserUtil.browse(e.getURL().toString());
  }
}
