// Stand-in for the shaded crypto library's digest info: the algorithm and the digest.
package com.jetbrains.codewithme.crypto.shaded.bundled.encoding.structures;

import com.jetbrains.codewithme.crypto.shaded.bundled.encoding.Encodable;

public final class DigestRecord implements Encodable {
  final AlgorithmDescriptor algorithm;
  final byte[] digest;

  public DigestRecord(AlgorithmDescriptor algorithm, byte[] digest, long key) {
    this.algorithm = algorithm;
    this.digest = digest.clone();
  }
}
