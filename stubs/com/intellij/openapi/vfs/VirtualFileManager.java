// Stand-in for the IDE platform's virtual file manager: file urls and the topic of file changes.
package com.intellij.openapi.vfs;

import com.intellij.openapi.vfs.newvfs.BulkFileListener;
import com.intellij.util.messages.Topic;

public final class VirtualFileManager {
  public static final Topic<BulkFileListener> VFS_CHANGES = new Topic<>("file changes", BulkFileListener.class);

  public static String constructUrl(String protocol, String path) {
    return protocol + "://" + path;
  }
}
