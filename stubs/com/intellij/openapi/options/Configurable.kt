// Stand-in for the IDE platform's settings pages.
package com.intellij.openapi.options

interface Configurable

interface ConfigurableWithId : Configurable {
  val id: String
}
