package com.intellij.ide.codewithme.client;

/** The settings of a session: the server it runs on and the user's name there. */
public final class BundleSettings {
  public final String serverUrl;
  public final String userName;

  public BundleSettings(String serverUrl, String userName) {
    this.serverUrl = serverUrl;
    this.userName = userName;
  }
}
