// Stand-in for the IDE platform's split editor action: a file that forbids splitting its tab says so by this key.
package com.intellij.ide.actions

import com.intellij.openapi.util.Key

object SplitAction {
  @JvmField
  val FORBID_TAB_SPLIT: Key<Boolean> = Key.create("FORBID_TAB_SPLIT")
}
