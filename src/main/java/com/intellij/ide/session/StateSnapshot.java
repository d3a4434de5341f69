package com.intellij.ide.session;

/** The state of a session at one moment, as the host sent it. */
public final class StateSnapshot {
  public final Object settings;

  public StateSnapshot(Object settings) {
    this.settings = settings;
  }
}
