// Stand-in for the IDE platform's file type usage statistics collector.
package com.intellij.internal.statistic.collectors.fus.fileTypes

class FileTypeUsagesCollector
