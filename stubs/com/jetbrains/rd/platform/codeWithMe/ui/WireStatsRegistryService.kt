// Stand-in for the IDE platform's registry of wires whose traffic statistics it shows.
package com.jetbrains.rd.platform.codeWithMe.ui

import com.jetbrains.rd.framework.IWire
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

class WireStatsRegistryService {
  val wires = CopyOnWriteArrayList<IWire>()

  fun registerWire(lifetime: Lifetime, wire: IWire) {
    wires.add(wire)
    lifetime.onTermination { wires.remove(wire) }
  }

  companion object {
    private val instance = WireStatsRegistryService()

    fun getInstance(): WireStatsRegistryService = instance
  }
}
