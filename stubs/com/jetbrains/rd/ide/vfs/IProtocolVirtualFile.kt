// Stand-in for the IDE platform's file that the host shares over the protocol, known by its id.
package com.jetbrains.rd.ide.vfs

import com.jetbrains.rd.ide.model.RdFileId

interface IProtocolVirtualFile {
  fun getFileId(): RdFileId
}
