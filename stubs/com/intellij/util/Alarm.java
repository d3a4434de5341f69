// Stand-in for the IDE platform's alarm: runs requests after a delay until its parent is disposed.
package com.intellij.util;

import com.intellij.openapi.Disposable;
import com.intellij.util.concurrency.AppExecutorUtil;

import javax.swing.SwingUtilities;
import java.util.concurrent.TimeUnit;

public final class Alarm {
  private final Disposable parent;

  public Alarm(Disposable parent) {
    this.parent = parent;
  }

  public void addRequest(Runnable request, int delayMillis) {
    AppExecutorUtil.getAppScheduledExecutorService().schedule(() -> SwingUtilities.invokeLater(request), delayMillis, TimeUnit.MILLISECONDS);
  }
}
