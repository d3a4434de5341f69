package com.intellij.ide.b.o;

/** A guest session as its dialogs see it. */
public class x {
}
