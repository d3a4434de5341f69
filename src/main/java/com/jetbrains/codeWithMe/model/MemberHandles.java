package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches members through the opaque ids that the code names them by, and packs the arguments of such calls.
 * The ids are hidden keys that this project does not decode, so a lookup fails with the id it was given.
 */
public class MemberHandles {
  public static Method method(long id, long key) {
    throw new NoSuchMethodError("the method of hidden id " + id + " is not known");
  }

  public static Method findMethod(long id, long key) {
    return method(id, key);
  }

  public static Field field(long id, long key) {
    throw new NoSuchFieldError("the field of hidden id " + id + " is not known");
  }

  public static Field findField(long id, long key) {
    return field(id, key);
  }

  public static Object[] args(Object... args) {
    return args;
  }

  public static Object[] arguments(Object... args) {
    return args;
  }

  public static Object[] pack(Object... args) {
    return args;
  }

  public static Object[] argsForElement(Object... args) {
    return args;
  }

  public static Object[] argsForNodes(Object... args) {
    return args;
  }

  public static Object[] noArgs() {
    return new Object[0];
  }

  public static Object[] empty() {
    return noArgs();
  }
}
