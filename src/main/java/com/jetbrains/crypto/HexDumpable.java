package com.jetbrains.crypto;

/** Writes its content as hexadecimal digits. */
public interface HexDumpable {
  String hexDump(long key) throws IllegalAccessException;
}
