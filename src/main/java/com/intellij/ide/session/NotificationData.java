package com.intellij.ide.session;

import java.util.List;

/** A notification from the host: how it is shown, its texts and links. */
public class NotificationData {
  public final DisplayConfig kind;
  public final String body;
  public final String title;
  public final String header;
  public final List<NotificationLink> links;

  public NotificationData(DisplayConfig kind, String body, String title, String header, List<NotificationLink> links) {
    this.kind = kind;
    this.body = body;
    this.title = title;
    this.header = header;
    this.links = links;
  }
}
