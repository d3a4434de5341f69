/*
 * Package-wide logger, obtained for the ThinClientSession class and shared by top-level code.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger

val log: Logger = logger<ThinClientSession>()
