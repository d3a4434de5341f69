package com.intellij.ide.b.o;

import com.jetbrains.thinclient.CodeWithMeGuestBundle;

/** The flow guard of the session dialogs: null where they run unguarded. */
final class L {
  private static volatile CodeWithMeGuestBundle[] bundles;

  static CodeWithMeGuestBundle[] b() {
    return bundles;
  }
}
