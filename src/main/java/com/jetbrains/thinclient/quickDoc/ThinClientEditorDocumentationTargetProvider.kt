package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** Gives the documentation targets of a project's editors; each target lives until the next one is asked for. */
class ThinClientEditorDocumentationTargetProvider(val project: Project, private val parentLifetime: Lifetime) {
  private var current: LifetimeDefinition? = null

  val nextLifetime: Lifetime
    @Synchronized get() {
      current?.terminate()
      return parentLifetime.createNested().also { current = it }
    }
}
