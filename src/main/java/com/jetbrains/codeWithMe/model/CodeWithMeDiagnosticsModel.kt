package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.impl.RdCall

/** The diagnostics that the guest and host exchange: the host answers a ping with its argument. */
class CodeWithMeDiagnosticsModel {
  val ping = RdCall<Long, Long>()
}

val Protocol.codeWithMeDiagnosticsModel: CodeWithMeDiagnosticsModel
  get() = getOrCreateExtension(CodeWithMeDiagnosticsModel::class.java) { CodeWithMeDiagnosticsModel() }
