package com.intellij.ide.guest;

/** Tells whether a request's parameters match what the guest may open. */
@FunctionalInterface
public interface BuildInfoHandler {
  boolean matches(Object params);
}
