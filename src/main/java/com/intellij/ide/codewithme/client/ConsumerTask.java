package com.intellij.ide.codewithme.client;

import java.util.function.Consumer;

/** Runs the work, then hands it to the consumer. */
final class ConsumerTask implements Runnable {
  private final Consumer consumer;
  private final Runnable runnable;

  ConsumerTask(Consumer consumer, Runnable runnable) {
    this.consumer = consumer;
    this.runnable = runnable;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void run() {
    runnable.run();
    consumer.accept(runnable);
  }
}
