package com.jetbrains.codewithme.crypto;

/** Two values that go together: a digest and its algorithm, a response and its body, a status and its reader. */
public final class CipherWrapper<A, B> {
  public final A first;
  public final B second;

  public CipherWrapper(A first, B second) {
    this.first = first;
    this.second = second;
  }
}
