// Stand-in for the shaded crypto library's SHA-1 digest: the JDK's.
package com.jetbrains.codewithme.crypto.shaded.bundled.primitives.digests;

import com.jetbrains.codewithme.crypto.shaded.bundled.primitives.Digest;

public final class PrimaryDigest extends Digest {
  public PrimaryDigest() {
    super("SHA-1");
  }
}
