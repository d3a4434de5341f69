// Stand-in for the IDE platform's constants of names.
package com.jetbrains.rd.platform

object RdConstants {
  /** The characters that a user or machine name shown to others must not have. */
  val notAllowedNameCharactersRegex = Regex("[^\\p{L}\\p{N} ._-]")
}
