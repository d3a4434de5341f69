// Stand-in for the IDE platform's virtual file: the members a file implements and its presentable url.
package com.intellij.openapi.vfs;

import com.intellij.openapi.util.UserDataHolderBase;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class VirtualFile extends UserDataHolderBase {
  public abstract String getName();
  public abstract VirtualFileSystem getFileSystem();
  public abstract String getPath();
  public abstract String getUrl();
  public abstract boolean isWritable();
  public abstract boolean isDirectory();
  public abstract boolean isValid();
  public abstract VirtualFile getParent();
  public abstract VirtualFile[] getChildren();
  public abstract OutputStream getOutputStream(Object requestor, long newModificationStamp, long newTimeStamp) throws IOException;
  public abstract byte[] contentsToByteArray() throws IOException;
  public abstract long getTimeStamp();
  public abstract long getLength();
  public abstract void refresh(boolean asynchronous, boolean recursive, Runnable postRunnable);
  public abstract InputStream getInputStream() throws IOException;

  public long getModificationStamp() {
    return 0;
  }

  /**
   * Always fails in this stub, unlike the platform's file, which asks its file system to rename
   * it.
   */
  public void rename(Object requestor, String newName) throws IOException {
    throw new IOException("cannot rename " + getPath());
  }

  public void setBinaryContent(byte[] content, long newModificationStamp, long newTimeStamp) throws IOException {
    setBinaryContent(content, newModificationStamp, newTimeStamp, this);
  }

  public void setBinaryContent(byte[] content, long newModificationStamp, long newTimeStamp, Object requestor) throws IOException {
    try (OutputStream output = getOutputStream(requestor, newModificationStamp, newTimeStamp)) {
      output.write(content);
    }
  }

  public String getPresentableUrl() {
    return getPath();
  }
}
