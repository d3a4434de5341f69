package com.intellij.ide.b.b;

/** How a JSON document is read: leniently, or strictly. */
public enum i {
  LENIENT, STRICT
}
