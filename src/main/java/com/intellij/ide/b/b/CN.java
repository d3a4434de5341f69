package com.intellij.ide.b.b;

/** A JSON document being read in a mode, with the modes it may fall back to. */
final class CN {
  final i[] fallbacks;
  final i mode;

  CN(i[] fallbacks, i mode, long key) {
    this.fallbacks = fallbacks;
    this.mode = mode;
  }
}
