package com.jetbrains.codewithme.crypto;

import com.jetbrains.thinclient.CodeWithMeGuestBundle;

/**
 * The error of this package's requests and ciphers; its static side is the flow guard of this package's code:
 * the bundles it runs under, null where it runs under none.
 */
public final class BundleRegistry extends Exception {
  private static volatile CodeWithMeGuestBundle[] bundles;

  public BundleRegistry() {
  }

  public BundleRegistry(String message) {
    super(message);
  }

  public BundleRegistry(String message, Throwable cause) {
    super(message, cause);
  }

  public static CodeWithMeGuestBundle[] getBundles() {
    return bundles;
  }
}
