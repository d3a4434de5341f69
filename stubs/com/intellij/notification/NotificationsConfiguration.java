// Stand-in for the IDE platform's notification settings: how each group is shown.
package com.intellij.notification;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NotificationsConfiguration {
  private static final NotificationsConfiguration instance = new NotificationsConfiguration();
  private final Map<String, NotificationDisplayType> groups = new ConcurrentHashMap<>();

  public static NotificationsConfiguration getNotificationsConfiguration() {
    return instance;
  }

  public void register(String groupId, NotificationDisplayType displayType) {
    groups.putIfAbsent(groupId, displayType);
  }
}
