package com.intellij.ide.session;

/** A registered callback that can be removed. */
public interface CallbackHandle {
  void remove();
}
