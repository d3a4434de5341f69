package com.intellij.ide.feedback;

/** Listens to the session's actions for the panel. */
final class ActionHandler implements ListenerHandle {
  final GuestConnectionPanel panel;

  ActionHandler(GuestConnectionPanel panel) {
    this.panel = panel;
  }

  @Override
  public void disposed() {
    panel.dispose();
  }
}
