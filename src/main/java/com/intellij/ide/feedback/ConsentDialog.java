/*
 * Shows a dialog whose center is a single label naming the consent, or the event name when the
 * consent is null.
 */
package com.intellij.ide.feedback;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JLabel;

/** Asks the user for a consent. */
final class ConsentDialog extends DialogWrapper {
  private final String eventName;
  private final Consent consent;

  ConsentDialog(int keyHigh, short keyMiddle, String eventName, Consent consent, short keyLow) {
    super(true);
    this.eventName = eventName;
    this.consent = consent;
    // init() comes last because it builds the center panel, which reads eventName and consent.
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JLabel(consent == null ? eventName : consent.getName());
  }
}
