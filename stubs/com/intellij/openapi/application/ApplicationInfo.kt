// Stand-in for the IDE platform's information on the running product: its build number.
package com.intellij.openapi.application

class BuildNumber(private val text: String) {
  override fun toString(): String = text
}

open class ApplicationInfo {
  val build: BuildNumber = BuildNumber(System.getProperty("idea.build.number", "SNAPSHOT"))

  companion object {
    private val instance: ApplicationInfo = com.intellij.openapi.application.impl.ApplicationInfoImpl()

    @JvmStatic
    fun getInstance(): ApplicationInfo = instance
  }
}
