/*
 * Reports the guest's operating system name and architecture as one string, through a shared
 * instance.
 */
package com.intellij.codeWithMe.b

/** The guest's platform. */
class B {
  fun b(): String = "${System.getProperty("os.name")} ${System.getProperty("os.arch")}"

  companion object {
    @JvmField
    val b = B()
  }
}
