package com.intellij.account.B;

/** An asset of a session's product plug-in. */
public final class b {
}
