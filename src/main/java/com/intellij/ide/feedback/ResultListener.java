package com.intellij.ide.feedback;

/** Listens to how a channel ended. */
@FunctionalInterface
interface ResultListener {
  void onResult(ResultHolder result);
}
