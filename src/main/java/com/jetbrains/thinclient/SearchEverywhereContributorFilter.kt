/*
 * Predicate over an extension registration that looks only at the adapter class name: it returns
 * false for four search-everywhere contributor factories and true for any other name.
 */
package com.jetbrains.thinclient

import com.intellij.find.impl.TextSearchContributor
import com.intellij.ide.actions.searcheverywhere.ClassSearchEverywhereContributor
import com.intellij.ide.actions.searcheverywhere.FileSearchEverywhereContributor
import com.intellij.ide.actions.searcheverywhere.SymbolSearchEverywhereContributor
import com.intellij.openapi.extensions.impl.ExtensionComponentAdapter

internal object SearchEverywhereContributorFilter : (String?, ExtensionComponentAdapter) -> Boolean {
  override fun invoke(adapterClass: String?, extensionComponentAdapter: ExtensionComponentAdapter): Boolean {
    // Names are Java binary names, so nested factories compare as strings like
    // ClassSearchEverywhereContributor$Factory. A null adapterClass matches no branch and yields
    // true.
    return when (adapterClass) {
      ClassSearchEverywhereContributor.Factory::class.java.name,
      SymbolSearchEverywhereContributor.Factory::class.java.name,
      FileSearchEverywhereContributor.Factory::class.java.name,
      TextSearchContributor.Companion.Factory::class.java.name -> false
      else -> true
    }
  }

}
