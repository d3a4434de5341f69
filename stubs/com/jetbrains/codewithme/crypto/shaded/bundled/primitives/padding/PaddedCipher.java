// Stand-in for the shaded crypto library's padded block cipher: hands the work to the JDK's javax.crypto.
package com.jetbrains.codewithme.crypto.shaded.bundled.primitives.padding;

import com.jetbrains.codewithme.crypto.shaded.bundled.primitives.engines.CipherEngine;
import com.jetbrains.codewithme.crypto.shaded.bundled.primitives.params.CipherParams;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.security.GeneralSecurityException;

/**
 * Runs the engine's algorithm in ECB mode with PKCS5 padding via javax.crypto, rebuilt on each
 * init.
 */
public final class PaddedCipher {
  private final CipherEngine engine;
  private Cipher cipher;

  public PaddedCipher(CipherEngine engine, long key) {
    this.engine = engine;
  }

  public void init(long key, boolean forEncryption, CipherParams params) throws GeneralSecurityException {
    cipher = Cipher.getInstance(engine.getAlgorithmName() + "/ECB/PKCS5Padding");
    cipher.init(forEncryption ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(params.getKey(), engine.getAlgorithmName()));
  }

  public byte[] process(long key, byte[] input, int offset, int length) throws GeneralSecurityException {
    return cipher.doFinal(input, offset, length);
  }
}
