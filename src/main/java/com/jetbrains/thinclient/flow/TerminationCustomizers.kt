/*
 * Holds the extension point through which termination customizers are registered and looked up.
 */
package com.jetbrains.thinclient.flow

import com.intellij.openapi.extensions.ExtensionPointName

object TerminationCustomizers {
  val customizers: ExtensionPointName<TerminationCustomizer> = ExtensionPointName.create("")
}
