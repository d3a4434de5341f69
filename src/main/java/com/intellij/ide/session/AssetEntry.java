package com.intellij.ide.session;

/** A request to open a file of a session: which file, for whom, how long to wait. */
public final class AssetEntry {
  public final String path;
  public final long timeoutMs;
  public final String id;
  public final String owner;
  public final int pid;
  public final String files;
  public final String encoding;
  public final String secret;

  public AssetEntry(String path, long timeoutMs, long key, String id, String owner, int pid, String files, String encoding, String secret) {
    this.path = path;
    this.timeoutMs = timeoutMs;
    this.id = id;
    this.owner = owner;
    this.pid = pid;
    this.files = files;
    this.encoding = encoding;
    this.secret = secret;
  }
}
