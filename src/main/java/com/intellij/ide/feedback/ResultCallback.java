package com.intellij.ide.feedback;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

/** Completes the future with the result it is given. */
final class ResultCallback implements Consumer<Object> {
  private final CompletableFuture<Object> future;

  @SuppressWarnings("unchecked")
  ResultCallback(long key, CompletableFuture future) {
    this.future = future;
  }

  @Override
  public void accept(Object result) {
    future.complete(result);
  }
}
