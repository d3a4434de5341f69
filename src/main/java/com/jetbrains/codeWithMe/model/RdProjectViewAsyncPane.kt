package com.jetbrains.codeWithMe.model

/** The host's project view pane as the guest sees it: its items by id. */
class RdProjectViewAsyncPane {
  val items: MutableMap<Int, Item> = java.util.concurrent.ConcurrentHashMap()

  class Item(val parentId: Int?)
}
