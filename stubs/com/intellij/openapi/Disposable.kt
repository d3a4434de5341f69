// Stand-in for the IDE platform's disposable.
package com.intellij.openapi

fun interface Disposable {
  fun dispose()
}
