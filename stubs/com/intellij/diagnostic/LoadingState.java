// Stand-in for the IDE platform's loading states: the stand-in application is ready once it exists.
package com.intellij.diagnostic;

import com.intellij.openapi.application.ApplicationManager;

public enum LoadingState {
  APP_READY;

  public boolean isOccurred() {
    return ApplicationManager.getApplication() != null;
  }
}
