// Stand-in for the shaded crypto library's block cipher engine: the JDK's AES.
package com.jetbrains.codewithme.crypto.shaded.bundled.primitives.engines;

public final class CipherEngine {
  public String getAlgorithmName() {
    return "AES";
  }
}
