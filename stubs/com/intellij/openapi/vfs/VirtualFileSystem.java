// Stand-in for the IDE platform's virtual file system: the protocol of its urls.
package com.intellij.openapi.vfs;

public abstract class VirtualFileSystem {
  public abstract String getProtocol();
}
