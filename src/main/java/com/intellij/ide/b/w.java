package com.intellij.ide.b;

/** What a session is started from: the product of the host. */
public interface w {
}
