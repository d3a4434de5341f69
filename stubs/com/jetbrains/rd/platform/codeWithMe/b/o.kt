// Stand-in for the IDE platform's session bundle: its model carries the signal of termination infos.
package com.jetbrains.rd.platform.codeWithMe.b

import com.jetbrains.rd.util.reactive.Signal

class o private constructor() {
  private val model = Model()

  fun b(): Model = model

  class Model {
    private val terminationInfo = Signal<I>()

    fun b(): Signal<I> = terminationInfo
  }

  companion object {
    @JvmField
    val b = o()
  }
}
