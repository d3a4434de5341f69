// Stand-in for the IDE platform's text search contributor, named by its factory.
package com.intellij.find.impl

class TextSearchContributor {
  companion object {
    class Factory
  }
}
