// Stand-in for the RPC model's id of a file that the host shares.
package com.jetbrains.rd.ide.model

data class RdFileId(val id: Int)
