// Stand-in for the IDE platform's file change event.
package com.intellij.openapi.vfs.newvfs.events;

import com.intellij.openapi.vfs.VirtualFile;

public abstract class VFileEvent {
  private final Object requestor;
  private final VirtualFile file;

  protected VFileEvent(Object requestor, VirtualFile file) {
    this.requestor = requestor;
    this.file = file;
  }

  public Object getRequestor() {
    return requestor;
  }

  public VirtualFile getFile() {
    return file;
  }
}
