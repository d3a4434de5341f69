/*
 * Predicate over an extension registration that returns false for every input and ignores both
 * arguments.
 */
package com.jetbrains.thinclient

import com.intellij.openapi.extensions.impl.ExtensionComponentAdapter

internal object NoExtensionFilter : (String?, ExtensionComponentAdapter) -> Boolean {
  override fun invoke(adapterClass: String?, extensionComponentAdapter: ExtensionComponentAdapter): Boolean {
    return false
  }

}
