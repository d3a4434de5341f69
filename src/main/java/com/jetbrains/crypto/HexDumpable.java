package com.jetbrains.crypto;

/** Writes its content as hexadecimal digits. */
public interface HexDumpable {
  String hexDump(long terminalSecret) throws IllegalAccessException;
}
