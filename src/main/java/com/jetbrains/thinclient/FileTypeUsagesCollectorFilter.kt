/*
 * Predicate over an extension registration that instantiates the registered UsageCollectorBean and
 * checks whether its implementation class is FileTypeUsagesCollector.
 */
package com.jetbrains.thinclient

import com.intellij.internal.statistic.collectors.fus.fileTypes.FileTypeUsagesCollector
import com.intellij.internal.statistic.service.fus.collectors.UsageCollectorBean
import com.intellij.openapi.extensions.impl.ExtensionComponentAdapter
import com.intellij.util.application

internal object FileTypeUsagesCollectorFilter : (String?, ExtensionComponentAdapter) -> Boolean {
  override fun invoke(adapterClass: String?, extensionComponentAdapter: ExtensionComponentAdapter): Boolean {
    // The adapterClass argument is ignored. A null bean makes the safe call give null, which never
    // equals the name, so the result is false.
    return (extensionComponentAdapter.createInstance<UsageCollectorBean>(application)
              ?.implementationClass
            == FileTypeUsagesCollector::class.qualifiedName)
  }

}
