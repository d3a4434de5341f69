package com.intellij.ide.codewithme;

/** A plug-in of the host as the guest lists it. */
public interface AssetBase {
}
