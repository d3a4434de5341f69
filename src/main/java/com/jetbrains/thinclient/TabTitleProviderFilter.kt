/*
 * Predicate over an extension registration that returns true only for the two listed tab title
 * provider class names and false otherwise.
 */
package com.jetbrains.thinclient

import com.intellij.openapi.extensions.impl.ExtensionComponentAdapter
import com.jetbrains.thinclient.editors.ThinClientEditorTabTitleProvider
import com.jetbrains.thinclient.vcs.FrontendDiffEditorTabTitleProvider

internal object TabTitleProviderFilter : (String?, ExtensionComponentAdapter) -> Boolean {
  override fun invoke(adapterClass: String?, extensionComponentAdapter: ExtensionComponentAdapter): Boolean {
    // Matching is exact string equality, so a null adapterClass or a subclass name falls to false.
    // The adapter argument is unused.
    return when (adapterClass) {
      ThinClientEditorTabTitleProvider::class.java.name,
      FrontendDiffEditorTabTitleProvider::class.java.name -> {
        true
      }
      else -> false
    }
  }

}
