package com.intellij.ide.session;

import java.util.Date;

/** A request must be made again for the file as it was at a date. */
public final class RedirectException extends RuntimeException {
  public final Date date;

  public RedirectException(long key, Date date) {
    this.date = date;
  }
}
