// Stand-in for the IDE platform's pointer that survives changes of what it points to.
package com.intellij.model

interface Pointer<T> {
  fun dereference(): T?
}
