package com.intellij.ide.b.C;

/** The loader of a session's bundle, by the session's id. */
public final class o {
  private final String id;

  public o(long key, String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }
}
