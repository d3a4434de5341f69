package com.intellij.ide.codewithme.client;

import com.intellij.openapi.application.Application;

/** Work done with the application. */
@FunctionalInterface
public interface ApplicationAction {
  void activate(Application application);

  /** Does the work that the id names; none unless the action has such work. */
  default void activateById(long id) {
  }
}
