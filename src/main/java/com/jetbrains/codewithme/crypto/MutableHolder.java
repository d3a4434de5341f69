package com.jetbrains.codewithme.crypto;

/** A value that code running elsewhere may change. */
public final class MutableHolder<T> {
  private volatile T value;

  public MutableHolder(T value, long key) {
    this.value = value;
  }

  public T get() {
    return value;
  }

  public void set(T value) {
    this.value = value;
  }
}
