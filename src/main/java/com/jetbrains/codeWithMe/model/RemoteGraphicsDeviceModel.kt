package com.jetbrains.codeWithMe.model

import java.awt.Rectangle

/** One screen of the guest. */
data class RemoteGraphicsDeviceModel(val id: String, val bounds: Rectangle)
