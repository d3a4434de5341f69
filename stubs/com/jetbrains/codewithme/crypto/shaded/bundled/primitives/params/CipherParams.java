// Stand-in for the shaded crypto library's cipher parameters: the key.
package com.jetbrains.codewithme.crypto.shaded.bundled.primitives.params;

public final class CipherParams {
  private final byte[] key;

  public CipherParams(byte[] key) {
    this.key = key.clone();
  }

  public byte[] getKey() {
    return key.clone();
  }
}
