/*
 * Pairs a reporter's name with a date; the key argument is dropped.
 */
package com.intellij.ide.session;

import java.util.Date;

/** Who reported, and when. */
public final class ReportEntry {
  public final String who;
  public final Date date;

  public ReportEntry(String who, long key, Date date) {
    this.who = who;
    this.date = date;
  }
}
