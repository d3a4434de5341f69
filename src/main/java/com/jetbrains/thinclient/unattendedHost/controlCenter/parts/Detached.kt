package com.jetbrains.thinclient.unattendedHost.controlCenter.parts

@Volatile
private var detached = false

/** Whether the control center was detached from its window. */
fun isDetached(): Boolean = detached

fun setDetached(value: Boolean) {
  detached = value
}
