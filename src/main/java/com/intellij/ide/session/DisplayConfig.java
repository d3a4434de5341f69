package com.intellij.ide.session;

/** How a notification from the host is shown. */
public enum DisplayConfig {
  BALLOON, STICKY
}
