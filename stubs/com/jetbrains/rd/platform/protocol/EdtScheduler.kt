// Stand-in for the IDE platform's scheduler of protocol work on the event dispatch thread.
package com.jetbrains.rd.platform.protocol

import javax.swing.SwingUtilities

object EdtScheduler {
  fun queue(action: () -> Unit) = SwingUtilities.invokeLater(action)
}
