/*
 * Waits on the future in run() and passes its value to the callback.
 */
package com.intellij.ide.session;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** Runs the callback with the future's value once it is there. */
final class Cc implements Runnable {
  private final Future<?> future;
  private final com.intellij.ide.b.o.l callback;

  Cc(Future<?> future, com.intellij.ide.b.o.l callback) {
    this.future = future;
    this.callback = callback;
  }

  @Override
  public void run() {
    try {
      // get() blocks until the future is done, so run() should not be called on a thread that must
      // stay responsive.
      callback.b(future.get());
    }
    catch (InterruptedException e) {
      // Restores the interrupt flag and skips the callback.
      Thread.currentThread().interrupt();
    }
    catch (ExecutionException e) {
      // Wraps the future's failure cause unchecked, because run() cannot throw checked exceptions.
      throw new IllegalStateException(e.getCause());
    }
  }
}
