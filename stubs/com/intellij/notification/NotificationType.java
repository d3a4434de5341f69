// Stand-in for the IDE platform's kinds of notification.
package com.intellij.notification;

public enum NotificationType {
  INFORMATION, WARNING, ERROR, IDE_UPDATE
}
