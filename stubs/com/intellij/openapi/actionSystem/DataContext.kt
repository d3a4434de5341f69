// Stand-ins for the IDE platform's data context: values by key, as the focused component offers them.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.Project

class DataContext(private val values: Map<String, Any?>) {
  fun getData(name: String): Any? = values[name]
}

class DataKey<T>(val name: String) {
  @Suppress("UNCHECKED_CAST")
  fun getData(context: DataContext): T? = context.getData(name) as T?
}

object CommonDataKeys {
  @JvmField
  val PROJECT = DataKey<Project>("project")
}
