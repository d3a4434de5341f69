package com.intellij.ide.session;

/** A file name as a request names it. */
public final class NameHolder {
  public final String name;

  public NameHolder(String name) {
    this.name = name;
  }
}
