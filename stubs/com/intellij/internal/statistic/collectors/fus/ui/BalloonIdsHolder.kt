// Stand-in for the IDE platform's extension that lists the balloon ids a plug-in shows.
package com.intellij.internal.statistic.collectors.fus.ui

interface BalloonIdsHolder {
  fun getBalloonIds(): List<String>
}
