package com.intellij.ide.feedback;

import com.jetbrains.thinclient.CodeWithMeGuestBundle;

/** The flow guard of the feedback code: null where it runs unguarded. */
final class RemoteBundleHolder {
  private static volatile CodeWithMeGuestBundle[] bundles;

  static CodeWithMeGuestBundle[] getBundles() {
    return bundles;
  }
}
