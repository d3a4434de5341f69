package com.intellij.ide.guest.link;

import com.jetbrains.thinclient.CodeWithMeGuestBundle;

/** The flow guard of the link handler: null where it runs unguarded. */
final class GuestBundleHolder {
  private static volatile CodeWithMeGuestBundle[] bundles;

  static CodeWithMeGuestBundle[] getBundles() {
    return bundles;
  }
}
