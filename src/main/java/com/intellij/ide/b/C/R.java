package com.intellij.ide.b.C;

/** An item of a session. */
public interface R {
}
