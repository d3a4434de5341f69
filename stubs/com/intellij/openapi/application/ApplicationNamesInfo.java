// Stand-in for the IDE platform's names of the running product.
package com.intellij.openapi.application;

/**
 * Names come from a system property here, not from the product's description as in the platform.
 */
public final class ApplicationNamesInfo {
  private static final ApplicationNamesInfo instance = new ApplicationNamesInfo();

  public static ApplicationNamesInfo getInstance() {
    return instance;
  }

  public String getFullProductName() {
    return System.getProperty("idea.product.name", "IDE");
  }

  public String getProductName() {
    return getFullProductName();
  }

  public String getLowercaseProductName() {
    return getFullProductName().toLowerCase();
  }
}
