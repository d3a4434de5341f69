// Stand-in for the IDE platform's extended product information: the subscription form and tips.
package com.intellij.openapi.application.ex;

import com.intellij.openapi.application.ApplicationInfo;

public abstract class ApplicationInfoEx extends ApplicationInfo {
  public String getVersionName() {
    return System.getProperty("idea.version.name", "IDE");
  }

  public String getSubscriptionFormId() {
    return System.getProperty("idea.subscription.form.id");
  }

  public boolean areSubscriptionTipsAvailable() {
    return getSubscriptionFormId() != null;
  }
}
