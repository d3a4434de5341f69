package com.jetbrains.thinclient.projectView

import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane

/** Binds the guest's project view to the panes that the host shares. */
object ThinClientProjectViewPaneBinding {
  @Volatile
  private var panes: List<RdProjectViewAsyncPane>? = null

  fun bind(pane: RdProjectViewAsyncPane) {
    panes = panes.orEmpty() + pane
  }

  /** The panes bound to this guest; null before the host shared any. */
  fun boundPanes(): List<RdProjectViewAsyncPane>? = panes
}
