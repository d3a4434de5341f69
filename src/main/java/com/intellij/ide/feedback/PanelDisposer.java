package com.intellij.ide.feedback;

/** Disposes the panel when its session is disposed. */
final class PanelDisposer implements ListenerHandle {
  final GuestConnectionPanel panel;

  PanelDisposer(GuestConnectionPanel panel) {
    this.panel = panel;
  }

  @Override
  public void disposed() {
    panel.dispose();
  }
}
