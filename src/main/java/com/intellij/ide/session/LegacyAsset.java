package com.intellij.ide.session;

/** A request in the form of older guests. */
public class LegacyAsset {
}
