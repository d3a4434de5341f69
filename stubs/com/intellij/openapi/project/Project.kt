// Stand-in for the IDE platform's project: a registry of project services.
package com.intellij.openapi.project

import java.util.concurrent.ConcurrentHashMap

/**
 * Services here sit in a static map per project and are never released with it, unlike the
 * platform's.
 */
interface Project {
  fun <T : Any> getService(serviceClass: Class<T>): T? = serviceClass.cast(services(this)[serviceClass])

  fun isDisposed(): Boolean = false

  fun <T : Any> registerService(serviceClass: Class<T>, instance: T) {
    services(this)[serviceClass] = instance
  }

  private companion object {
    private val byProject = ConcurrentHashMap<Project, ConcurrentHashMap<Class<*>, Any>>()

    fun services(project: Project) = byProject.getOrPut(project) { ConcurrentHashMap() }
  }
}
