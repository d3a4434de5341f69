// Stand-in for the IDE platform's piece of HTML: raw text or an element with children.
package com.intellij.openapi.util.text;

import java.util.ArrayList;
import java.util.List;

public class HtmlChunk {
  private final String tag;
  private final String raw;
  private final List<HtmlChunk> children = new ArrayList<>();

  private HtmlChunk(String tag, String raw) {
    this.tag = tag;
    this.raw = raw;
  }

  public static HtmlChunk tag(String tag) {
    return new HtmlChunk(tag, null);
  }

  public static HtmlChunk raw(String html) {
    return new HtmlChunk(null, html);
  }

  public static HtmlChunk body() {
    return tag("body");
  }

  public static HtmlChunk html() {
    return tag("html");
  }

  public HtmlChunk addRaw(String html) {
    children.add(raw(html));
    return this;
  }

  /**
   * Adds the chunk to this element and returns it, unlike the platform's immutable elements, whose
   * child returns a new element.
   */
  public HtmlChunk child(HtmlChunk chunk) {
    children.add(chunk);
    return this;
  }

  public HtmlChunk wrapWith(HtmlChunk parent) {
    return parent.child(this);
  }

  @Override
  public String toString() {
    if (tag == null) return raw;
    StringBuilder out = new StringBuilder("<").append(tag).append('>');
    for (HtmlChunk child : children) out.append(child);
    return out.append("</").append(tag).append('>').toString();
  }
}
