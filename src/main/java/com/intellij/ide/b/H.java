package com.intellij.ide.b;

/** The information of a session's product. */
public class H {
  private final w source;

  public H(w source, long key) {
    this.source = source;
  }

  public w getSource() {
    return source;
  }
}
