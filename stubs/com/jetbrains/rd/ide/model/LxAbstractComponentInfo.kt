// Stand-in for the RPC model's description of a remote UI component.
package com.jetbrains.rd.ide.model

open class LxAbstractComponentInfo(val creationStack: String)
