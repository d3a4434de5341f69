package com.intellij.ide.feedback;

/** Shows the panel's state as the session connects. */
final class ConnectHandler implements ListenerHandle {
  final GuestConnectionPanel panel;

  ConnectHandler(GuestConnectionPanel panel) {
    this.panel = panel;
  }

  @Override
  public void disposed() {
    panel.dispose();
  }
}
