package com.jetbrains.thinclient.toolWindow.generic

/** Walks a tree of node ids down to the node [id], going up through [parentOf] to find its path. */
open class GenericTreeVisitor(private val id: Int, private val parentOf: (Int) -> Int?) {
  /** The ids from the root down to the node. */
  val path: List<Int> by lazy { generateSequence(id, parentOf).toList().asReversed() }

  fun visit(nodeId: Int): Action = when (nodeId) {
    id -> Action.INTERRUPT
    in path -> Action.CONTINUE
    else -> Action.SKIP_CHILDREN
  }

  enum class Action { INTERRUPT, CONTINUE, SKIP_CHILDREN }
}
