package com.intellij.ide.guest;

/** The session that a guest's files belong to. */
public interface AssetOwner {
}
