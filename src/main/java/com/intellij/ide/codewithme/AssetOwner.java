package com.intellij.ide.codewithme;

/** The product or plug-in that an asset of the session belongs to. */
public interface AssetOwner {
}
