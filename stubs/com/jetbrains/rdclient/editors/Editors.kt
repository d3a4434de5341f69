// Stand-in for the IDE platform's editors that the host knows by id.
package com.jetbrains.rdclient.editors

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.TextControlId
import java.util.concurrent.ConcurrentHashMap

private val editors = ConcurrentHashMap<String, Editor>()

fun registerEditor(id: TextControlId, editor: Editor) {
  editors[id.id] = editor
}

fun toEditor(id: TextControlId): Editor = editors[id.id] ?: throw IllegalArgumentException("no editor ${id.id}")
