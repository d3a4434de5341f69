package com.intellij.ide.codewithme.client;

import com.intellij.ide.session.DisplayConfig;
import com.intellij.ide.session.NotificationData;
import com.intellij.ide.session.NotificationLink;

import java.util.List;

/** A notification from the host as the guest parsed it. */
final class NotificationModel extends NotificationData {
  NotificationModel(DisplayConfig kind, String body, String title, String header, List<NotificationLink> links) {
    super(kind, body, title, header, links);
  }
}
