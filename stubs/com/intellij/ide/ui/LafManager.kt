// Stand-in for the IDE platform's look-and-feel manager.
package com.intellij.ide.ui

import com.intellij.ide.ui.laf.LafManagerImpl
import com.intellij.openapi.application.ApplicationManager

abstract class LafManager {
  companion object {
    /**
     * With no registered service, this gives a new LafManagerImpl on each call, unlike the
     * platform, which has no such fallback.
     */
    @JvmStatic
    fun getInstance(): LafManager =
      ApplicationManager.getApplication().getService(LafManager::class.java) ?: LafManagerImpl()
  }
}
