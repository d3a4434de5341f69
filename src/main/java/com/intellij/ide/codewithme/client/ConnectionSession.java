package com.intellij.ide.codewithme.client;

import com.intellij.ide.codewithme.AssetOwner;

/** The guest's connection to a host as its dialogs show it: the host's owner and the guest's handle. */
public class ConnectionSession {
  private final AssetOwner owner;
  private final String handle;
  private final boolean eligible;

  public ConnectionSession(AssetOwner owner, String handle, boolean eligible) {
    this.owner = owner;
    this.handle = handle;
    this.eligible = eligible;
  }

  public AssetOwner getOwner(long key) {
    return owner;
  }

  /** The guest's handle, as [owner] shows it. */
  public String getFormattedHandle(AssetOwner owner, long key) {
    return handle;
  }

  /** Whether [owner] may offer the guest its subscription tips. */
  public boolean isEligible(int keyHigh, short keyMiddle, AssetOwner owner, short keyLow) {
    return eligible;
  }
}
