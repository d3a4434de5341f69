package com.intellij.ide.feedback;

/** Closes the panel when the session ends. */
final class CloseHandler implements ListenerHandle {
  final GuestConnectionPanel panel;

  CloseHandler(GuestConnectionPanel panel) {
    this.panel = panel;
  }

  @Override
  public void disposed() {
    panel.dispose();
  }
}
