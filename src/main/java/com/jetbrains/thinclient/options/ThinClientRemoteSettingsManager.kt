/*
 * Holds the host's settings pages, one manager per project from a shared map; null pages mean not
 * ready, and a forced close resets them to null.
 */
package com.jetbrains.thinclient.options

import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/** The host's settings pages of a project, once the host sent them. */
class ThinClientRemoteSettingsManager {
  @Volatile
  var remoteConfigurables: List<ThinClientRemoteConfigurable>? = null

  fun isRemoteSessionReadyForUse(project: Project): Boolean = remoteConfigurables != null

  fun forceCloseCurrentRemoteSession(project: Project) {
    remoteConfigurables = null
  }

  /**
   * Returns an empty list while not ready, so callers need no null check.
   */
  fun getRemoteConfigurables(project: Project): List<ThinClientRemoteConfigurable> = remoteConfigurables.orEmpty()

  companion object {
    private val managers = ConcurrentHashMap<Project, ThinClientRemoteSettingsManager>()

    fun getInstance(project: Project): ThinClientRemoteSettingsManager = managers.getOrPut(project) { ThinClientRemoteSettingsManager() }
  }
}
