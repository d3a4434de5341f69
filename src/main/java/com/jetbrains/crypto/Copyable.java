package com.jetbrains.crypto;

/** Marks a value whose copies hold the same content. */
public interface Copyable {
}
