package com.intellij.ide.codewithme.client;

import com.intellij.openapi.application.Application;

/** Work done with the application. */
public interface ApplicationAction {
  void activate(Application application);

  /** Does the work that the id names. */
  void activateById(long id);
}
