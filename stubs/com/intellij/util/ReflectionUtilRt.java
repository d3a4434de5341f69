// Stand-in for the IDE platform's reflection helpers: the class of a caller on the stack.
package com.intellij.util;

public final class ReflectionUtilRt {
  public static Class<?> findCallerClass(int framesToSkip) {
    return StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
      .walk(frames -> frames.skip(framesToSkip).findFirst().map(StackWalker.StackFrame::getDeclaringClass).orElse(null));
  }
}
