package com.intellij.guest.runtime.flow;

/** A guarded path of the plug-in list was entered in a way it must not be. */
public final class FlowException extends RuntimeException {
  public FlowException(String message) {
    super(message);
  }
}
