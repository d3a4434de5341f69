package com.intellij.ide.b;

import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

import java.util.Collections;

/** A guest session as the session framework sees it: its reporter, its info, its page, its listeners. */
public abstract class g {
  public abstract j b_4(long key);

  public abstract H b_6(long key);

  public abstract String b_7(int keyHigh, short keyMiddle, short keyLow);

  public abstract q b_8(long key);

  public abstract void b(Q listener, long key);

  /** The session's start, complete once it has started. */
  public Deferred b_12(long key) {
    return CompletableDeferredKt.CompletableDeferred(this);
  }

  /** The session's items. */
  public Iterable b_5(long key) {
    return Collections.emptyList();
  }

  /** Whether the session is shared. */
  public boolean p(long key) {
    return false;
  }

  /** Tells the session of a renamed item. */
  public void b(int keyHigh, short keyMiddle, String first, short keyLow, String second) {
  }
}
