/*
 * Keeps a session's owner, its creation and modification dates, its session id, a path and a
 * canonical path. It reports the path as the store's location.
 */
package com.intellij.ide.session;

import com.intellij.ide.guest.AssetOwner;

import java.util.Date;

/** A session's files kept under one local path, for one session id. */
public final class EncodedFileStore implements AssetStore {
  private final AssetOwner session;
  private final Date created;
  private final Date modified;
  private final String sessionId;
  private final String path;
  private final String canonicalPath;

  /**
   * The three key parts are taken but not stored.
   */
  public EncodedFileStore(int keyHigh, short keyMiddle, AssetOwner session, Date created, Date modified, String sessionId, String path,
                          String canonicalPath, short keyLow) {
    this.session = session;
    this.created = created;
    this.modified = modified;
    this.sessionId = sessionId;
    this.path = path;
    this.canonicalPath = canonicalPath;
  }

  @Override
  public String getPath() {
    // Returns the path as it was given, not the canonical one, and does not normalise it.
    return path;
  }
}
