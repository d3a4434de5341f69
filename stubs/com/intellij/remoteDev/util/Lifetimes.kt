// Stand-in for the IDE platform's run of an action when a lifetime ends, or at once when it has ended.
package com.intellij.remoteDev.util

import com.jetbrains.rd.util.lifetime.Lifetime

fun Lifetime.onTerminationOrNow(action: () -> Unit) = onTermination(action)
