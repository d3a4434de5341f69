package com.intellij.ide.session;

/** Where a session's files are kept. */
public interface AssetStore {
  String getPath();
}
