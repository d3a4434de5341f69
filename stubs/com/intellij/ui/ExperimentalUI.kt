// Stand-in for the IDE platform's switch of its new UI: on when the system property says so.
package com.intellij.ui

object ExperimentalUI {
  @JvmStatic
  fun isNewUI(): Boolean = System.getProperty("ide.experimental.ui", "true").toBoolean()
}
