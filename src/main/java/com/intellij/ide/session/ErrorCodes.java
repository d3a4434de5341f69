package com.intellij.ide.session;

/** An error of the licence activation; its static side is the flow guard of the activation: null where it runs unguarded. */
public class ErrorCodes extends Exception {
  private static volatile int[] flags;

  public ErrorCodes(String message) {
    super(message);
  }

  public static int[] controlFlags() {
    return flags;
  }
}
