/*
 * Predicate over an extension registration that returns true only when the adapter class name is
 * ThinClientWelcomeTabFactory's Java name.
 */
package com.jetbrains.thinclient

import com.intellij.openapi.extensions.impl.ExtensionComponentAdapter
import com.jetbrains.thinclient.welcomeScreen.ThinClientWelcomeTabFactory

internal object WelcomeTabFilter : (String?, ExtensionComponentAdapter) -> Boolean {
  override fun invoke(adapterClass: String?, extensionComponentAdapter: ExtensionComponentAdapter): Boolean {
    // A null or any other name yields false without touching the adapter.
    return when (adapterClass) {
      ThinClientWelcomeTabFactory::class.java.name -> true
      else -> false
    }
  }
}
