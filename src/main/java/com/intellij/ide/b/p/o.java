package com.intellij.ide.b.p;

/** The plug-ins of a session's product. */
public final class o {
}
