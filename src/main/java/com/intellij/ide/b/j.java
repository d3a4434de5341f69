package com.intellij.ide.b;

/** A session's reporter of problems. */
public interface j {
}
