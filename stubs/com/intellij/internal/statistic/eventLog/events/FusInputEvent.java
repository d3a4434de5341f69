// Stand-in for the IDE platform's input event of a statistics record.
package com.intellij.internal.statistic.eventLog.events;

import java.awt.AWTEvent;

public final class FusInputEvent {
  public final AWTEvent event;

  private FusInputEvent(AWTEvent event) {
    this.event = event;
  }

  public static FusInputEvent from(AWTEvent event) {
    return event == null ? null : new FusInputEvent(event);
  }
}
