package com.jetbrains.codewithme.crypto;

import java.lang.reflect.Method;

/** A bean property: its name, type, getter and setter. */
public final class PropertyInfo {
  final String name;
  final Class<?> type;
  final Method readMethod;
  final Method writeMethod;

  public PropertyInfo(String name, Class<?> type, Method readMethod, Method writeMethod) {
    this.name = name;
    this.type = type;
    this.readMethod = readMethod;
    this.writeMethod = writeMethod;
  }
}
