// Stand-in for the IDE platform's mutable reference.
package com.intellij.openapi.util;

public final class Ref<T> {
  private T value;

  public Ref() {
  }

  public Ref(T value) {
    this.value = value;
  }

  public T get() {
    return value;
  }

  public void set(T value) {
    this.value = value;
  }

  public static <T> Ref<T> create(T value) {
    return new Ref<>(value);
  }
}
