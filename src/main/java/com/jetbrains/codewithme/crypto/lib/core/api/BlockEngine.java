package com.jetbrains.codewithme.crypto.lib.core.api;

/** A block cipher engine. */
public interface BlockEngine {
  void init(long conn, boolean forEncryption, InitParams params);

  int getBlockSize(long conn);

  int getCode(int buffer, short offset, short length);

  byte[] process(long conn, byte[] input, int offset, int length);
}
