// Stand-in for the shaded crypto library's SHA-384 digest: the JDK's.
package com.jetbrains.codewithme.crypto.shaded.bundled.primitives.digests;

import com.jetbrains.codewithme.crypto.shaded.bundled.primitives.Digest;

public final class QuaternaryDigest extends Digest {
  public QuaternaryDigest() {
    super("SHA-384");
  }
}
