// Stand-in for the IDE platform's runner of work on the event dispatch thread.
package com.intellij.util.ui;

import javax.swing.SwingUtilities;

public final class EdtInvocationManager {
  public static void invokeAndWaitIfNeeded(Runnable runnable) {
    UIUtil.invokeAndWaitIfNeeded(runnable);
  }

  public static void invokeLaterIfNeeded(Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run(); else SwingUtilities.invokeLater(runnable);
  }
}
