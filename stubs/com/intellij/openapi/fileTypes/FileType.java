// Stand-in for the IDE platform's file type.
package com.intellij.openapi.fileTypes;

public interface FileType {
  String getName();
}
