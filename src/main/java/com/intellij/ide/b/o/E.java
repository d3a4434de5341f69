package com.intellij.ide.b.o;

/** A dialog of a session that the session can close. */
public interface E {
}
