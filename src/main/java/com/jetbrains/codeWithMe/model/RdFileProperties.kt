package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.lang.RdFileType

/** What the host tells of a file it shares. */
class RdFileProperties(
  val name: String,
  val path: String,
  val length: Long,
  val isWritable: Boolean,
  val isValid: Boolean,
  val fileType: RdFileType? = null,
  val content: ByteArray? = null,
  val isSplitForbidden: Boolean? = null,
)
