package com.intellij.ide.feedback;

/** How the guest joins: with a link, or by a code. */
public enum ConnectionMode {
  LINK, CODE
}
