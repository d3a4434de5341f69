/*
 * Tree visitor for one item id that finds each item's parent through the pane model's items.
 */
package com.jetbrains.thinclient.projectView

import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.thinclient.toolWindow.generic.GenericTreeVisitor

/**
 * When no panes are bound, the parent lookup yields null.
 */
class ThinClientTreeVisitor(model: RdProjectViewAsyncPane, id: Int) : GenericTreeVisitor(
  id,
  {it -> if (ThinClientProjectViewPaneBinding.boundPanes() != null) model.items[it]?.parentId else null})
