package com.intellij.ide.codewithme.client;

import com.intellij.ide.AppLifecycleListener;

/** Runs the work once the application has started. */
final class RunnableLifecycleListener implements AppLifecycleListener {
  private final Runnable runnable;

  RunnableLifecycleListener(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void appStarted() {
    runnable.run();
  }
}
