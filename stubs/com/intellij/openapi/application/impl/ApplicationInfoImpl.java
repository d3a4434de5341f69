// Stand-in for the IDE platform's product information.
package com.intellij.openapi.application.impl;

import com.intellij.openapi.application.ex.ApplicationInfoEx;

public final class ApplicationInfoImpl extends ApplicationInfoEx {
  private static final ApplicationInfoImpl shadow = new ApplicationInfoImpl();

  public static ApplicationInfoEx getShadowInstance() {
    return shadow;
  }
}
