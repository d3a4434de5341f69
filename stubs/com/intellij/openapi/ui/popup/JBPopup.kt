// Stand-in for the IDE platform's popup.
package com.intellij.openapi.ui.popup

interface JBPopup {
  fun cancel()
}
