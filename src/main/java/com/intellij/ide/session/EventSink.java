package com.intellij.ide.session;

/** Receives the events of a session proxy. */
public interface EventSink {
  void onEvent(Object event);
}
