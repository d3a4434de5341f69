package com.intellij.ide.b.b;

/** The flow guard of this package's readers: null where they run unguarded. */
public final class b5 {
  private static volatile int[] flags;

  public static int[] b() {
    return flags;
  }
}
