/*
 * Block engine contract: initialise with a direction and parameters, then ask for the block size
 * and process byte ranges, each call carrying its key.
 */
package com.jetbrains.codewithme.crypto.lib.core.api;

/** A block cipher engine. */
public interface BlockEngine {
  void init(long callKey, boolean forEncryption, InitParams params);

  int getBlockSize(long callKey);

  int getCode(int buffer, short offset, short length);

  byte[] process(long callKey, byte[] input, int offset, int length);
}
