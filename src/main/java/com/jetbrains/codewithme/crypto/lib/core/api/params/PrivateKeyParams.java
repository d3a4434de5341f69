package com.jetbrains.codewithme.crypto.lib.core.api.params;

/** A private key: the engine blinds its input with the key's public exponent and modulus. */
public class PrivateKeyParams extends CipherParams {
  public PrivateKeyParams(byte[] key) {
    super(key);
  }
}
