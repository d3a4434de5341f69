// Stand-in for the IDE platform's extension that changes the list of settings pages before they are shown.
package com.intellij.ide.actions

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project

interface ConfigurablesPatcher {
  fun modifyOriginalConfigurablesList(originalConfigurables: MutableList<Configurable>, project: Project?)
}
