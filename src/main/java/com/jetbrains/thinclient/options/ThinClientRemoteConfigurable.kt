package com.jetbrains.thinclient.options

import com.intellij.openapi.options.ConfigurableWithId

/** A settings page of the host, shown on the guest; its id and parent id may be renamed when the guest has a page of the same id. */
class ThinClientRemoteConfigurable(id: String, private var parentId: String?) : ConfigurableWithId {
  override var id: String = id
    private set

  fun overrideId(newId: String) {
    id = newId
  }

  fun getParentId(): String? = parentId

  fun overrideParentId(newParentId: String) {
    parentId = newParentId
  }
}
