// Stand-in for the IDE platform's lookup of application and project services.
package com.intellij.openapi.components

import com.intellij.openapi.application.Application
import com.intellij.openapi.project.Project

inline fun <reified T : Any> Application.service(): T =
  getService(T::class.java) ?: throw IllegalStateException("no service ${T::class.java.name}")

inline fun <reified T : Any> Project.service(): T =
  getService(T::class.java) ?: throw IllegalStateException("no service ${T::class.java.name} in $this")
