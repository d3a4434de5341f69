package com.intellij.ide.b.b;

/** The proxy that a session's calls to the host go through. */
public final class bf {
  private final Object target;

  public bf(long key, Object target) {
    this.target = target;
  }
}
