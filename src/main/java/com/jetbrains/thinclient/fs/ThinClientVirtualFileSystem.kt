package com.jetbrains.thinclient.fs

import com.intellij.openapi.vfs.VirtualFileSystem
import com.jetbrains.rd.ide.model.RdFileId
import java.io.ByteArrayInputStream
import java.io.InputStream

/** The files that the host shares; their content is fetched from the host by [fetchContent]. */
class ThinClientVirtualFileSystem(private val fetchContent: (RdFileId) -> ByteArray) : VirtualFileSystem() {
  override fun getProtocol(): String = PROTOCOL

  fun getInputStream(fileId: RdFileId): InputStream = ByteArrayInputStream(fetchContent(fileId))

  companion object {
    const val PROTOCOL = "thinclient"
  }
}
