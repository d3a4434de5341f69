/*
 * Wraps the given session in a dialog with an empty center panel, calling init() only once the
 * session field is stored.
 */
package com.intellij.ide.b.o;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The dialog that shows a session's details. */
final class t extends DialogWrapper {
  private final x session;

  t(long key, x session) {
    super(true);
    this.session = session;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JPanel();
  }
}
