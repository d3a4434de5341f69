package com.jetbrains.crypto;

/** Describes a class to the code that reaches its members by key. */
public interface DescriptorKey {
  Class<?> describedClass();
}
