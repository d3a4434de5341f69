package com.intellij.ide.b.b;

/** A session of the registry: made with its model and its proxy, and closed once. */
public abstract class be extends com.intellij.ide.b.g {
  private final M model;
  private final bf proxy;

  protected be(long key, M model, bf proxy) {
    this.model = model;
    this.proxy = proxy;
  }

  /** Whether the session may start. */
  protected boolean B(long key) {
    return true;
  }

  protected void R(long key) {
  }

  protected void p_3(long key) {
  }

  /** Closes the session. */
  protected void C_4(long key) {
  }
}
