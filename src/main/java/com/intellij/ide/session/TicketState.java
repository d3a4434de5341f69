package com.intellij.ide.session;

/** The flow guard of the session proxy: null where it runs unguarded. */
final class TicketState {
  private static volatile int[] flags;

  static int[] flags() {
    return flags;
  }
}
