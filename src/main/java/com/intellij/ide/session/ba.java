package com.intellij.ide.session;

/** The registry's side of a session's proxy. */
final class ba {
}
