package com.intellij.ide.feedback;

/** How a channel ended, by the name of the card that shows it. */
enum ResultHolder {
  CONNECTED, FAILED
}
