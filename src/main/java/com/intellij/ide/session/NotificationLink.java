package com.intellij.ide.session;

/** A link of a notification from the host: its text and url. */
public final class NotificationLink {
  public final String text;
  public final String url;

  public NotificationLink(String text, String url) {
    this.text = text;
    this.url = url;
  }
}
