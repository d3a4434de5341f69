package com.intellij.ide.codewithme.client;

import com.jetbrains.thinclient.CodeWithMeGuestBundle;

/** The flow guard of the plug-in list: null where it runs unguarded. */
final class BundleSource {
  private static volatile CodeWithMeGuestBundle[] bundles;

  static CodeWithMeGuestBundle[] getBundles() {
    return bundles;
  }
}
