// Stand-in for the IDE platform's wrapper of a declared settings page: its id and the marker shown beside its name.
package com.intellij.openapi.options.ex

import com.intellij.openapi.options.ConfigurableWithId

open class ConfigurableWrapper(override val id: String) : ConfigurableWithId {
  var markerText: String? = null
    private set

  fun setMarkerText(text: String?) {
    markerText = text
  }
}
