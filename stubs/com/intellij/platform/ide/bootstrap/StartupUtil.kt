// Stand-in for the IDE platform's start-up: completed with whether this is the product's first start.
package com.intellij.platform.ide.bootstrap

import kotlinx.coroutines.CompletableDeferred

object StartupUtil {
  @JvmField
  val isInitialStart = CompletableDeferred<Boolean>()
}
