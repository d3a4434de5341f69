/*
 * Defines a frontend component holder whose info, creation stack and statistics default to values
 * read from its panel.
 */
package com.jetbrains.thinclient.lux.holders

import com.jetbrains.rd.ide.model.LxAbstractComponentInfo
import com.jetbrains.rd.platform.codeWithMe.C.b.p.b
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Window

interface LuxFrontendComponentHolder {
    val id: Int
    val window: Window?
    val panel: LuxFrontendPanel
    /**
     * Recomputed from the panel's model on every access, so implementers need to supply only id,
     * window and panel.
     */
    val info: LxAbstractComponentInfo get() = panel.model.info
    val creationStack: String get() = info.creationStack
    val statisticsData: b? get() = panel.statisticsData
}
