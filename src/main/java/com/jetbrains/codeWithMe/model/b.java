package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The same lookup of members by hidden id as {@link MemberHandles}, under the short names some callers use. */
public final class b extends MemberHandles {
  public static Object[] a(Object... args) {
    return args(args);
  }

  public static Object[] c() {
    return noArgs();
  }

  public static Field c(long id, long key) {
    return field(id, key);
  }

  public static Method d(long id, long key) {
    return method(id, key);
  }
}
