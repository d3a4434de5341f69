package com.intellij.ide.session;

/** The result of a session step and the error it ended with, if any. */
public final class ResultHolder<R, E> {
  public final R result;
  public final E error;

  public ResultHolder(R result, E error) {
    this.result = result;
    this.error = error;
  }
}
