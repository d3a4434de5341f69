package com.intellij.ide.session;

/** Shows the user how the licence activation went. */
public interface ActivationView {
  void showResult(String message);
}
