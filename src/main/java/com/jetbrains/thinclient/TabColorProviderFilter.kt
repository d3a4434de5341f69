/*
 * Predicate over an extension registration that returns true only when the adapter class name
 * equals ThinClientEditorTabColorProvider's Java name.
 */
package com.jetbrains.thinclient

import com.intellij.openapi.extensions.impl.ExtensionComponentAdapter
import com.jetbrains.thinclient.editors.ThinClientEditorTabColorProvider

internal object TabColorProviderFilter : (String?, ExtensionComponentAdapter) -> Boolean {
  override fun invoke(adapterClass: String?, extensionComponentAdapter: ExtensionComponentAdapter): Boolean {
    // A null or any other name, including a subclass, gives false. The adapter is never inspected.
    return when (adapterClass) {
      ThinClientEditorTabColorProvider::class.java.name -> true
      else -> false
    }
  }

}
