package com.jetbrains.thinclient.unattendedHost.controlCenter

import java.awt.Color

/** The status that the control center's label shows: its text in its color. */
data class StatusLabelUpdate(val text: String, val color: Color)
