// Stand-in for the platform's shared pair of values.
package com.jetbrains.shared.util;

public final class Pair<A, B> {
  public final A first;
  public final B second;

  public Pair(A first, B second) {
    this.first = first;
    this.second = second;
  }
}
