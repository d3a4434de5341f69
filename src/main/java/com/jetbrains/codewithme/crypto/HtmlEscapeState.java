package com.jetbrains.codewithme.crypto;

/** Where an escaper is in the HTML it escapes: inside a tag, inside an attribute value. */
final class HtmlEscapeState {
  boolean inTag;
  boolean inAttribute;
}
