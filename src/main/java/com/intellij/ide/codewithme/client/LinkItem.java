package com.intellij.ide.codewithme.client;

import com.intellij.ide.session.NotificationLink;

/** A link that the guest read from a notification. */
final class LinkItem {
  final NotificationLink link;

  LinkItem(String url, String text) {
    link = new NotificationLink(text, url);
  }
}
