// Stand-ins for the RPC model of quick documentation: the host's model, its sessions and their infos.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.impl.RdCall

class TextControlId(val id: String)

data class SessionRequest(val editorId: TextControlId, val offset: Int)

class QuickDocElementInfo(val descriptionHtml: String?)

class QuickDocSession(val initialInfo: QuickDocElementInfo?) {
  val fetchInfoByLink = RdCall<String, QuickDocElementInfo>()
}

class QuickDocHostModel {
  val startQuickDocSession = RdCall<SessionRequest, QuickDocSession>()
}

fun Protocol.getQuickDocHostModel(): QuickDocHostModel = getOrCreateExtension(QuickDocHostModel::class.java) { QuickDocHostModel() }
