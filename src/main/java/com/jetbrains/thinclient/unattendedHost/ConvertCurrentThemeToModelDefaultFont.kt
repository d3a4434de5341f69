package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.ui.LafManager
import com.intellij.ide.ui.laf.LafManagerImpl
import com.intellij.util.ui.JBFont
import java.awt.Font

internal object ConvertCurrentThemeToModelDefaultFont : () -> Font {
  override fun invoke(): Font {
    val session = UnattendedHostSession.flowKey()

    // Without a key the manager is cast unconditionally; with one, a foreign manager yields no font.
    val lm = when (val lafManager = LafManager.getInstance()) {
      is LafManagerImpl -> lafManager
      else -> when {
        session != null -> null
        else -> lafManager as LafManagerImpl
      }
    }
    return lm?.getDefaultFont() ?: JBFont.label()
  }
}
