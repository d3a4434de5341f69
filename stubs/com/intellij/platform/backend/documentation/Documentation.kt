// Stand-ins for the IDE platform's documentation targets and their results.
package com.intellij.platform.backend.documentation

import com.intellij.model.Pointer
import com.intellij.platform.backend.presentation.TargetPresentation

interface DocumentationTarget {
  fun createPointer(): Pointer<out DocumentationTarget>
  fun computePresentation(): TargetPresentation
  /**
   * Abstract in this stub; the platform gives it a default body that returns null.
   */
  fun computeDocumentation(): DocumentationResult?
}

sealed class DocumentationResult {
  class Documentation(val html: String) : DocumentationResult()
  class AsyncDocumentation(val supplier: suspend () -> DocumentationResult?) : DocumentationResult()

  companion object {
    fun documentation(html: String): DocumentationResult = Documentation(html)
    fun asyncDocumentation(supplier: suspend () -> DocumentationResult?): DocumentationResult = AsyncDocumentation(supplier)
  }
}

class LinkResolveResult private constructor(val target: DocumentationTarget) {
  companion object {
    fun resolvedTarget(target: DocumentationTarget): LinkResolveResult = LinkResolveResult(target)
  }
}
