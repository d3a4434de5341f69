// Stand-in for the IDE platform's registry of switches: a switch is set by the system property of its key.
package com.intellij.openapi.util.registry

object Registry {
  @JvmStatic
  fun `is`(key: String, defaultValue: Boolean = false): Boolean = System.getProperty(key)?.toBoolean() ?: defaultValue
}
