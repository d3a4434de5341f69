package com.intellij.ide.feedback;

/** What a session was reset to. */
public enum SessionState {
  IDLE, CONNECTING, CONNECTED
}
