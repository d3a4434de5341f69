// Stand-in for the IDE platform's data manager: the data context of the focused component.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import org.jetbrains.concurrency.Promise
import java.util.concurrent.CompletableFuture

class DataManager {
  @Volatile
  var focusedContext: DataContext = DataContext(emptyMap())

  fun getDataContext(component: java.awt.Component?): DataContext = focusedContext

  val dataContextFromFocusAsync: Promise<DataContext>
    get() = Promise(CompletableFuture.completedFuture(focusedContext))

  companion object {
    private val instance = DataManager()

    @JvmStatic
    fun getInstance(): DataManager = instance
  }
}
