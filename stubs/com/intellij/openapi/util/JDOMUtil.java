// Stand-in for the IDE platform's JDOM helpers: parses XML text with JDOM.
package com.intellij.openapi.util;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import java.io.IOException;
import java.io.StringReader;

public final class JDOMUtil {
  public static Element load(String xml) throws JDOMException, IOException {
    return new SAXBuilder().build(new StringReader(xml)).getRootElement();
  }
}
