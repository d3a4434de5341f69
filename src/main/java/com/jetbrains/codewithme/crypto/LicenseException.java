package com.jetbrains.codewithme.crypto;

import com.jetbrains.thinclient.CodeWithMeGuestBundle;

/** The licence server refused or could not be asked; its static side is the flow guard of the licence calls. */
public final class LicenseException extends Exception {
  private static volatile CodeWithMeGuestBundle[] bundles;

  public LicenseException(String message) {
    super(message);
  }

  public static CodeWithMeGuestBundle[] guestBundles() {
    return bundles;
  }
}
