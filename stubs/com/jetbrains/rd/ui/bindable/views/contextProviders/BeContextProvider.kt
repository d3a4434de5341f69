// Stand-in for the IDE platform's point of a popup beside a remote control: below the control's component.
package com.jetbrains.rd.ui.bindable.views.contextProviders

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.ui.awt.RelativePoint
import com.intellij.util.getApplication
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ui.bindable.ConverterStorage
import java.awt.Component
import java.awt.Point

object BeContextProvider {
  fun getPointFromContext(project: Project?, context: BePopupPositionComponentContext, component: Component?): RelativePoint? {
    val target = component ?: ConverterStorage.getInstance(ClientSessionsUtil.getCurrentSession(getApplication()))
      .tryGetComponentByDataId(context.componentId) ?: return null
    return RelativePoint(target, Point(0, target.height))
  }
}
