package com.intellij.account.R.b;

/** The account's request was refused. */
public final class R extends RuntimeException {
  public R(String message) {
    super(message);
  }
}
