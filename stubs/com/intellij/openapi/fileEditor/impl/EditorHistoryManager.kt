// Stand-in for the IDE platform's editor history: a file that implements the marker is kept in it.
package com.intellij.openapi.fileEditor.impl

class EditorHistoryManager {
  interface IncludeInEditorHistoryFile
}
