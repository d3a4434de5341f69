package com.intellij.ide.b;

/** A session's page: where its project shows. */
public interface q {
}
