package com.intellij.ide.codewithme.client;

/** Reports a session's problems with its bundle's loader. */
public final class G implements com.intellij.ide.b.j {
  private final com.intellij.ide.b.C.o loader;

  public G(int keyHigh, short keyMiddle, com.intellij.ide.b.C.o loader, short keyLow) {
    this.loader = loader;
  }
}
