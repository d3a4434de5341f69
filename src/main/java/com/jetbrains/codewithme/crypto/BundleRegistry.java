package com.jetbrains.codewithme.crypto;

import com.jetbrains.thinclient.CodeWithMeGuestBundle;

/** The flow guard of this package's code: the bundles it runs under, null where it runs under none. */
public final class BundleRegistry {
  private static volatile CodeWithMeGuestBundle[] bundles;

  public static CodeWithMeGuestBundle[] getBundles() {
    return bundles;
  }
}
