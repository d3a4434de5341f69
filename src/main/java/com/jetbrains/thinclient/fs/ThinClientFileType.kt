package com.jetbrains.thinclient.fs

import com.intellij.openapi.fileTypes.FileType

/** The file type of a host's file whose type the guest does not know. */
object ThinClientFileType : FileType {
  override fun getName(): String = "ThinClientFile"
}
