package com.intellij.ide.session;

/** A call of the activation failed. */
public class RemoteCallException extends RuntimeException {
  public RemoteCallException(String message) {
    super(message);
  }
}
