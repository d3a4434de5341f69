package com.intellij.ide.b.b;

import java.util.function.Supplier;

/** A session's model, made when first asked for. */
public final class M {
  private final Supplier<?> factory;

  public M(Supplier<?> factory) {
    this.factory = factory;
  }
}
