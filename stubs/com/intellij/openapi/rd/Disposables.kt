// Stand-in for the IDE platform's bridge of lifetimes to disposables.
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.jetbrains.rd.util.lifetime.Lifetime

/** A disposable that ends a nested lifetime, ended itself with this lifetime. */
fun Lifetime.createNestedDisposable(): Disposable {
  val nested = createNested()
  return Disposable { nested.terminate() }
}
