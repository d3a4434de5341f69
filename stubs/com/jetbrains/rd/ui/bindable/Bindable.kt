// Stand-ins for the IDE platform's binding of remote controls to Swing components.
package com.jetbrains.rd.ui.bindable

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

/** The Swing component of a remote control: a label shows the control's text as it changes. */
fun getView(control: BeControl, lifetime: Lifetime): JComponent = when (control) {
  is BeLabel -> JLabel().also { label -> control.text.advise(lifetime) { label.text = it } }
  else -> JPanel()
}

/** The Swing components of a session's remote controls, by data id. */
class ConverterStorage {
  private val components = ConcurrentHashMap<String, Component>()

  fun register(dataId: String, component: Component) {
    components[dataId] = component
  }

  fun tryGetComponentByDataId(dataId: String): Component? = components[dataId]

  companion object {
    private val storages = ConcurrentHashMap<Any, ConverterStorage>()

    fun getInstance(session: ClientAppSession): ConverterStorage = storages.getOrPut(session.clientId.value) { ConverterStorage() }
  }
}
