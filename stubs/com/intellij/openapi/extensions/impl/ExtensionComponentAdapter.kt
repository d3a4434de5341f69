// Stand-in for the IDE platform's extension adapter: carries the implementation class name and the bean attributes of one extension.
package com.intellij.openapi.extensions.impl

import com.intellij.openapi.application.Application

open class ExtensionComponentAdapter(val implementationClassName: String, private val attributes: Map<String, String> = emptyMap()) {
  /** Creates the extension, setting its bean fields from the declared attributes. */
  @Suppress("UNCHECKED_CAST")
  fun <T : Any> createInstance(componentManager: Application): T? {
    val instance = Class.forName(implementationClassName).getDeclaredConstructor().newInstance()
    for ((name, value) in attributes) {
      instance.javaClass.getField(name).set(instance, value)
    }
    return instance as T
  }
}
