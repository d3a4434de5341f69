// Stand-in for the IDE platform's listener that opens activated links in the browser.
package com.intellij.ui;

import com.intellij.ide.BrowserUtil;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class BrowserHyperlinkListener implements HyperlinkListener {
  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) BrowserUtil.browse(e.getURL().toString());
  }
}
