// Stand-in for the shaded crypto library's message digest: hands the work to the JDK's MessageDigest.
package com.jetbrains.codewithme.crypto.shaded.bundled.primitives;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Wraps a JDK MessageDigest by name; doFinal copies the hash into out and resets.
 */
public abstract class Digest {
  private final MessageDigest digest;

  protected Digest(String algorithm) {
    try {
      digest = MessageDigest.getInstance(algorithm);
    }
    catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  public void reset() {
    digest.reset();
  }

  public void update(byte[] input, int offset, int length) {
    digest.update(input, offset, length);
  }

  public int getDigestSize() {
    return digest.getDigestLength();
  }

  public int doFinal(byte[] out, int offset) {
    byte[] result = digest.digest();
    System.arraycopy(result, 0, out, offset, result.length);
    return result.length;
  }
}
