/*
 * Reports the write access fixed at construction; getInstance looks up the application service and
 * fails with IllegalStateException when none is registered.
 */
package com.jetbrains.thinclient.services

import com.intellij.openapi.application.ApplicationManager

/** The permissions that the host granted this guest. */
class ThinClientPermissionHost(private val writeAccess: Boolean) {
  fun hasWriteAccess(): Boolean = writeAccess

  companion object {
    fun getInstance(): ThinClientPermissionHost =
      ApplicationManager.getApplication().getService(ThinClientPermissionHost::class.java)
      ?: error("${ThinClientPermissionHost::class.java.name} is not registered")
  }
}
