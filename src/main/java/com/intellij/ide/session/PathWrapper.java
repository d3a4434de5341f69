package com.intellij.ide.session;

/** A path as a request names it. */
public final class PathWrapper {
  public final String path;

  public PathWrapper(String path) {
    this.path = path;
  }
}
