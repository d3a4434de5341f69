package com.intellij.ide.b;

/** A listener of a session. */
public interface Q {
}
