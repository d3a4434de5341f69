/*
 * Checks that each named extension filter keeps exactly the expected class names from a fixed list
 * of guest, platform and unrelated classes.
 */
package com.jetbrains.thinclient

import com.intellij.find.impl.TextSearchContributor
import com.intellij.internal.statistic.collectors.fus.fileTypes.FileTypeUsagesCollector
import com.jetbrains.thinclient.editors.ThinClientEditorTabColorProvider
import com.jetbrains.thinclient.editors.ThinClientEditorTabTitleProvider
import com.jetbrains.thinclient.vcs.FrontendDiffEditorTabTitleProvider
import com.jetbrains.thinclient.welcomeScreen.ThinClientWelcomeTabFactory
import example.extensionFilters
import example.keptExtensions
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ExtensionFiltersTest {
  /**
   * The assertions pick expected names by index, so this order must stay as it is, with the
   * unrelated name last at index 6.
   */
  private val names = listOf(
    ThinClientWelcomeTabFactory::class.java.name, ThinClientEditorTabColorProvider::class.java.name,
    ThinClientEditorTabTitleProvider::class.java.name, FrontendDiffEditorTabTitleProvider::class.java.name,
    FileTypeUsagesCollector::class.java.name, TextSearchContributor.Companion.Factory::class.java.name, "org.example.Other",
  )

  private fun kept(filter: String) = keptExtensions(extensionFilters.getValue(filter), names)

  @Test
  fun `each filter keeps only the guest's extensions`() {
    assertEquals(emptyList<String>(), kept("none"))
    assertEquals(listOf(names[0]), kept("welcomeTab"))
    assertEquals(listOf(names[1]), kept("tabColorProvider"))
    // subList(2, 4) holds indexes 2 and 3, the two tab title providers.
    assertEquals(names.subList(2, 4), kept("tabTitleProvider"))
    assertEquals(listOf(names[4]), kept("fileTypeUsagesCollector"))
    // This filter keeps every name except the search contributor factory at index 5, including the
    // unrelated one.
    assertEquals(names - names[5], kept("searchEverywhereContributor"))
  }
}
