package com.jetbrains.crypto;

/** The description of a class and the count of its described members, under its key. */
final class ReflectionDescriptor implements DescriptorKey {
  private final Class<?> type;
  private final int memberCount;
  private final long key;

  ReflectionDescriptor(Class<?> type, int memberCount, int keyHigh, short keyMiddle, short keyLow) {
    this.type = type;
    this.memberCount = memberCount;
    this.key = (long)keyHigh << 32 | (long)keyMiddle << 48 >>> 32 | (long)keyLow << 48 >>> 48;
  }

  @Override
  public Class<?> describedClass() {
    return type;
  }
}
