// Stand-in for the IDE platform's shared executors.
package com.intellij.util.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class AppExecutorUtil {
  /**
   * Runs tasks on one thread; the platform's scheduler passes them to its pool.
   */
  private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread thread = new Thread(r, "app scheduler");
    thread.setDaemon(true);
    return thread;
  });
  private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
    Thread thread = new Thread(r, "app pool");
    thread.setDaemon(true);
    return thread;
  });

  public static ScheduledExecutorService getAppScheduledExecutorService() {
    return scheduler;
  }

  public static ExecutorService getAppExecutorService() {
    return executor;
  }
}
