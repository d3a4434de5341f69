// Stand-in for the IDE platform's bounds of the selected item of a tree, table or list.
package com.jetbrains.rd.ui.bindable.views.listControl.utils

import com.intellij.ui.awt.RelativePoint
import java.awt.Component
import java.awt.Dimension
import java.awt.Rectangle
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree

class ItemBounds(val component: Component, val point: RelativePoint, val dimension: Dimension)

fun Component.tryGetSelectedItemBounds(): ItemBounds? {
  val bounds: Rectangle = when (this) {
    is JTree -> selectionPath?.let { getPathBounds(it) }
    is JTable -> selectedRow.takeIf { it >= 0 }?.let { getCellRect(it, 0, true) }
    is JList<*> -> selectedIndex.takeIf { it >= 0 }?.let { getCellBounds(it, it) }
    else -> null
  } ?: return null
  return ItemBounds(this, RelativePoint(this, bounds.location), bounds.size)
}
