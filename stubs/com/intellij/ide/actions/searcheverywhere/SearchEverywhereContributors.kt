// Stand-ins for the IDE platform's search everywhere contributors, named by their factories.
package com.intellij.ide.actions.searcheverywhere

class ClassSearchEverywhereContributor {
  class Factory
}

class SymbolSearchEverywhereContributor {
  class Factory
}

class FileSearchEverywhereContributor {
  class Factory
}
