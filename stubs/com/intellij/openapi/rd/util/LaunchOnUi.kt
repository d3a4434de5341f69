// Stand-in for the IDE platform's coroutines on the event dispatch thread, cancelled when their lifetime ends.
package com.intellij.openapi.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.concurrent.Executor
import javax.swing.SwingUtilities

private val uiDispatcher = Executor { SwingUtilities.invokeLater(it) }.asCoroutineDispatcher()

fun Lifetime.launchOnUi(block: suspend CoroutineScope.() -> Unit): Job =
  CoroutineScope(uiDispatcher).launch(block = block).also { job -> onTermination { job.cancel() } }
