package com.intellij.ide.feedback;

import com.intellij.ide.gdpr.Consent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import java.awt.BorderLayout;

/** The consent that the connection panel asks for, as a check box. */
final class ConsentState extends JPanel {
  final Consent consent;
  final JCheckBox checkBox;

  ConsentState(int keyHigh, Consent consent, short keyMiddle, short keyLow) {
    super(new BorderLayout());
    this.consent = consent;
    checkBox = new JCheckBox(consent.getName(), consent.isAccepted());
    add(checkBox, BorderLayout.CENTER);
  }
}
