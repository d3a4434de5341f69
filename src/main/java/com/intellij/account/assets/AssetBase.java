package com.intellij.account.assets;

/** A file of a session, by its path. */
public abstract class AssetBase {
  private final String path;

  protected AssetBase(String path) {
    this.path = path;
  }

  public String getPath() {
    return path;
  }
}
