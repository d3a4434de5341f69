package com.intellij.ide.codewithme.client;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

/** A notification of a group with its display id. */
final class NotificationEvent extends Notification {
  final String displayId;

  NotificationEvent(String groupId, String title, String content, NotificationType type, String displayId) {
    super(groupId, title, content, type);
    this.displayId = displayId;
  }
}
