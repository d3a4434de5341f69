package com.intellij.ide.feedback;

/** A listener of a session that is told when the session is disposed. */
public interface ListenerHandle {
  void disposed();
}
