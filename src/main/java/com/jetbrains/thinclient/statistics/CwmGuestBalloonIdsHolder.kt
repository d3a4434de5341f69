/*
 * Supplies the statistics framework with balloon ids taken from the guest notification display
 * ids.
 */
package com.jetbrains.thinclient.statistics

import com.intellij.internal.statistic.collectors.fus.ui.BalloonIdsHolder
import com.jetbrains.thinclient.ui.GuestNotifications

class CwmGuestBalloonIdsHolder : BalloonIdsHolder {
    /**
     * Maps each DisplayId entry to its string value in declaration order, so new entries appear
     * automatically.
     */
    override fun getBalloonIds(): List<String> = GuestNotifications.DisplayId.entries.map { it.value }
}
