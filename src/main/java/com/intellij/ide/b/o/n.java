/*
 * Holds the given session in a dialog whose center is an empty panel; init() runs last so
 * DialogWrapper builds the contents only after the session field is set.
 */
package com.intellij.ide.b.o;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The dialog that shows a session's progress. */
final class n extends DialogWrapper implements E {
  private final x session;

  n(x session, long key) {
    super(true);
    this.session = session;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JPanel();
  }
}
