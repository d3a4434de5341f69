package com.intellij.ide.b.b;

/** A JSON document did not have the shape the reader expects. */
final class N extends RuntimeException {
}
