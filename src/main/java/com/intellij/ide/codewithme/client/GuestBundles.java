package com.intellij.ide.codewithme.client;

import com.jetbrains.thinclient.CodeWithMeGuestBundle;

/** The flow guard of the connect dialog: null where it runs unguarded. */
final class GuestBundles {
  private static volatile CodeWithMeGuestBundle[] bundles;

  static CodeWithMeGuestBundle[] current() {
    return bundles;
  }
}
