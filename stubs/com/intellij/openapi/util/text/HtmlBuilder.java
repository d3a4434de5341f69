// Stand-in for the IDE platform's builder of HTML from chunks.
package com.intellij.openapi.util.text;

public final class HtmlBuilder {
  private final StringBuilder html = new StringBuilder();

  public HtmlBuilder append(HtmlChunk chunk) {
    html.append(chunk);
    return this;
  }

  public HtmlChunk wrapWith(HtmlChunk parent) {
    return HtmlChunk.raw(html.toString()).wrapWith(parent);
  }

  @Override
  public String toString() {
    return html.toString();
  }
}
