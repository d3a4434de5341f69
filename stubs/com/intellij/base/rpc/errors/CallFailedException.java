// Stand-in for the IDE platform's failed remote call.
package com.intellij.base.rpc.errors;

public class CallFailedException extends RuntimeException {
  public CallFailedException(String message) {
    super(message);
  }
}
