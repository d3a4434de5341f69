package com.intellij.ide.session;

/** One line of an error report, by the one who reports it. */
public final class ReportLine {
  public final String who;

  public ReportLine(int keyHigh, String who, short keyMiddle, short keyLow) {
    this.who = who;
  }
}
