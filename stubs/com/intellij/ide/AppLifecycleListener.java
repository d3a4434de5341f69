// Stand-in for the IDE platform's listener of the application's start.
package com.intellij.ide;

import com.intellij.util.messages.Topic;

public interface AppLifecycleListener {
  Topic<AppLifecycleListener> TOPIC = new Topic<>("application lifecycle", AppLifecycleListener.class);

  default void appStarted() {
  }
}
