package com.jetbrains.codewithme.crypto;

/** Escapes one character, or gives null to keep it. */
interface EscapeDelegate {
  String escape(char c);
}
