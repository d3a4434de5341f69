// Stand-in for the IDE platform's rendering of the host's rich text: the host's HTML is shown as it is.
package com.jetbrains.rdclient.ui

object RichTextHtmlUtils {
  fun highlightAttributedParts(html: String): String? = html.ifEmpty { null }
}
