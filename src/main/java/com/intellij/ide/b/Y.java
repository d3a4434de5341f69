package com.intellij.ide.b;

/** An item that a session shares with the host. */
public interface Y {
}
