package com.intellij.ide.b.b;

import java.io.IOException;

/** A JSON document could not be read. */
final class k extends IOException {
  k(String message) {
    super(message);
  }
}
