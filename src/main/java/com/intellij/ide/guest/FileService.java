package com.intellij.ide.guest;

import com.intellij.account.assets.AssetBase;
import com.intellij.ide.session.AssetEntry;
import com.intellij.ide.session.AssetStore;

import java.util.Date;

/** The guest's files of a session: where they are kept, what may be opened, and by whom. */
public interface FileService {
  boolean isWritable(long key);

  AssetBase createEntry(String path, long key);

  AssetEntry createRequest(String path, long timeoutMs, String id, String owner, int pid, String files, String encoding, long timestamp,
                           String secret);

  BuildInfoHandler createMatcher();

  AssetStore getInfo(long key);

  int getFlags(long key);

  AssetOwner getSession(long key);

  Date getTimestamp(long key);
}
