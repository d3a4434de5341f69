package com.intellij.ide.session;

/** How a session start ended: whether the host accepted the guest, and the session's settings then. */
public class ModelResult {
  public final boolean accepted;
  public final Object settings;

  /** The result of a start that the host did not answer. */
  public static ModelResult empty() {
    return new ModelResult(false, null);
  }

  public ModelResult(boolean accepted, Object settings) {
    this.accepted = accepted;
    this.settings = settings;
  }
}
