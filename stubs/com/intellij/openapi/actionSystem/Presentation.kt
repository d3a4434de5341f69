// Stand-in for the IDE platform's presentation of an action.
package com.intellij.openapi.actionSystem

class Presentation {
  var isEnabled: Boolean = true
}
