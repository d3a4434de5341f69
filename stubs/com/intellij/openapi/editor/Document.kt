// Stand-in for the IDE platform's document: its text and the stamp of its last change.
package com.intellij.openapi.editor

class Document(text: String) {
  var text: String = text
    set(value) {
      field = value
      modificationStamp++
    }

  var modificationStamp: Long = 0
    private set
}
