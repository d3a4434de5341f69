package com.jetbrains.thinclient

import java.text.MessageFormat
import java.util.ResourceBundle

/** The guest's messages, from messages/CodeWithMeGuestBundle.properties. */
object CodeWithMeGuestBundle {
  private const val BUNDLE = "messages.CodeWithMeGuestBundle"
  private const val MARKER_KEY = "marker"
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle(BUNDLE) }

  @JvmStatic
  fun message(key: String, vararg params: Any?): String =
    if (bundle.containsKey(key)) MessageFormat.format(bundle.getString(key), *params) else "!$key!"

  /** Counts a pass of the caller's guarded path in [passes]. */
  @JvmStatic
  fun touch(passes: IntArray) {
    passes[0]++
  }

  /** The marker that the guest shows beside what comes from it; null where the bundle has none. */
  @JvmStatic
  fun getMarker(): String? = if (bundle.containsKey(MARKER_KEY)) bundle.getString(MARKER_KEY) else null
}
