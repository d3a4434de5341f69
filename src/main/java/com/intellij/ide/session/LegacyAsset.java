package com.intellij.ide.session;

import com.intellij.account.assets.AssetBase;

/** A file request in the form of older guests. */
public class LegacyAsset extends AssetBase {
  public LegacyAsset(String path) {
    super(path);
  }
}
