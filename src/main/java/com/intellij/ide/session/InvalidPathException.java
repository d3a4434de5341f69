package com.intellij.ide.session;

/** A request named a path the guest may not open. */
public final class InvalidPathException extends RuntimeException {
  public InvalidPathException(String message) {
    super(message);
  }
}
