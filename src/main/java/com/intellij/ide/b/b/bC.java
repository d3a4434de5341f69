package com.intellij.ide.b.b;

import java.util.LinkedHashMap;
import java.util.Map;

/** What a JSON reader collects: the values read, by field name. */
public class bC {
  final Map<String, Object> values = new LinkedHashMap<>();
}
