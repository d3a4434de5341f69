// Stand-in for the IDE platform's notification bus: writes each notification to standard error.
package com.intellij.notification;

public interface Notifications {
  final class Bus {
    public static void notify(Notification notification) {
      System.err.println("notification: " + notification.getTitle() + ": " + notification.getContent());
    }
  }
}
