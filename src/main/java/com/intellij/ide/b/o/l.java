package com.intellij.ide.b.o;

/** Work done with the application once it is there. */
@FunctionalInterface
public interface l {
  void b(Object application);
}
