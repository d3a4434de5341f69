// Stand-in for the IDE platform's application implementation.
package com.intellij.openapi.application.impl

import com.intellij.openapi.application.Application

class ApplicationImpl : Application()
