package com.intellij.ide.session;

import com.intellij.account.assets.AssetBase;

import java.util.Date;

/** A session's file of a project: when it was made and last changed. */
public final class SessionInfo extends AssetBase {
  private final String projectId;
  private final Date created;
  private final Date modified;

  public SessionInfo(String path, long key, String projectId, Date created, Date modified) {
    super(path);
    this.projectId = projectId;
    this.created = created;
    this.modified = modified;
  }
}
