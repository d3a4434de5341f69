package com.intellij.ide.b.b;

/** A JSON value being read for one field, in a mode. */
final class CQ {
  final String value;
  final i mode;

  CQ(int keyHigh, short keyMiddle, String value, i mode, short keyLow) {
    this.value = value;
    this.mode = mode;
  }
}
