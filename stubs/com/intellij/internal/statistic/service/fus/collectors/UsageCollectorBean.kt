// Stand-in for the IDE platform's bean that names a usage statistics collector.
package com.intellij.internal.statistic.service.fus.collectors

class UsageCollectorBean {
  @JvmField
  var implementationClass: String? = null
}
