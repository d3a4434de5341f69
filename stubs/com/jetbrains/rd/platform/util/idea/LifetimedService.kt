// Stand-in for the IDE platform's base of services that own a lifetime, ended when the service is disposed.
package com.jetbrains.rd.platform.util.idea

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

abstract class LifetimedService {
  protected val serviceLifetime: LifetimeDefinition = Lifetime.Eternal.createNested()

  fun dispose() = serviceLifetime.terminate()
}
