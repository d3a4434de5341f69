package com.intellij.ide.b.b;

/** The model of an item that a session holds. */
final class bU {
}
