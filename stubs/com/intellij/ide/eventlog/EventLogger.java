// Stand-in for the IDE platform's statistics event log: writes each event to standard error.
package com.intellij.ide.eventlog;

public class EventLogger {
  public void log(String group, String event) {
    System.err.println("event " + group + ": " + event);
  }
}
