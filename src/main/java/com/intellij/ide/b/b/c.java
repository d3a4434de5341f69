package com.intellij.ide.b.b;

/** The page of a session's project, by its name and session code. */
public final class c implements com.intellij.ide.b.q {
  private final com.intellij.ide.b.w owner;
  private final String projectName;
  private final int sessionCode;

  public c(com.intellij.ide.b.w owner, long key) {
    this(owner, null, 0, key);
  }

  public c(com.intellij.ide.b.w owner, String projectName, int sessionCode, long key) {
    this.owner = owner;
    this.projectName = projectName;
    this.sessionCode = sessionCode;
  }
}
