package com.intellij.account.runtime.guard;

/** A guarded path was entered in a way it must not be. */
public final class GuardException extends RuntimeException {
  public GuardException(String message) {
    super(message);
  }
}
