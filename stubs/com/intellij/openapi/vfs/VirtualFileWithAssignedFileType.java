// Stand-in for the IDE platform's file that names its own file type.
package com.intellij.openapi.vfs;

import com.intellij.openapi.fileTypes.FileType;

public interface VirtualFileWithAssignedFileType {
  FileType getAssignedFileType();
}
