/*
 * Holds a key as a private copy: the constructor and the getter each clone the array, so a caller
 * cannot change the stored bytes.
 */
package com.jetbrains.codewithme.crypto.lib.core.api.params;

import com.jetbrains.codewithme.crypto.lib.core.api.InitParams;

/** A block engine's key. */
public class CipherParams implements InitParams {
  private final byte[] key;

  public CipherParams(byte[] key) {
    this.key = key.clone();
  }

  public byte[] getKey() {
    return key.clone();
  }
}
