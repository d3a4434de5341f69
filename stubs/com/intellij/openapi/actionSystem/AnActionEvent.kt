// Stand-in for the IDE platform's action event: the project and presentation an action is updated for.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.Project

class AnActionEvent(val project: Project?, val presentation: Presentation = Presentation())
