package com.intellij.ide.session;

/** A request of the activation failed. */
public final class RequestFailedException extends RuntimeException {
  public RequestFailedException(String message) {
    super(message);
  }
}
