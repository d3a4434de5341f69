// Stand-in for the IDE platform's extension point registry: holds the extensions registered under a name.
package com.intellij.openapi.extensions

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class ExtensionPointName<T : Any>(val name: String) {
  val extensionList: List<T>
    @Suppress("UNCHECKED_CAST") get() = registry[name].orEmpty().toList() as List<T>

  /** What the platform does when it loads a plug-in that declares an extension for this point. */
  fun registerExtension(extension: T) {
    registry.getOrPut(name) { CopyOnWriteArrayList() }.add(extension)
  }

  fun forEachExtensionSafe(action: (T) -> Unit) {
    for (extension in extensionList) {
      try {
        action(extension)
      }
      catch (e: Exception) {
        System.err.println("extension $extension of $name failed: $e")
      }
    }
  }

  companion object {
    private val registry = ConcurrentHashMap<String, MutableList<Any>>()

    @JvmStatic
    fun <T : Any> create(name: String): ExtensionPointName<T> = ExtensionPointName(name)
  }
}
