// Stand-in for the IDE platform's licensing facade: the licence state of the product; this stand-in has no licence.
package com.intellij.ui;

public class LicensingFacade {
  public String getLicensedToMessage() {
    return null;
  }

  public boolean isEvaluationLicense() {
    return false;
  }

  public static LicensingFacade getInstance() {
    return null;
  }
}
