package com.jetbrains.codewithme.crypto;

/** The block cipher provider: gives the cipher that the mode names. */
final class BlockCipherProvider extends CipherProvider {
  @Override
  public CipherWrapper createCipher(String mode, long masterKey, String key) throws BundleRegistry {
    CipherWrapper cipher = cipherFor(masterKey, mode);
    if (cipher == null) throw new BundleRegistry(mode);
    return cipher;
  }
}
