package com.jetbrains.thinclient.options

import com.intellij.openapi.options.Configurable

/** Stands in the settings for the host's pages while the host's settings are not ready. */
class ThinClientRemoteConfigurableStub : Configurable
