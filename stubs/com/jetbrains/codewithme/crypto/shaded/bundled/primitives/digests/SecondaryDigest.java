// Stand-in for the shaded crypto library's SHA-224 digest: the JDK's.
package com.jetbrains.codewithme.crypto.shaded.bundled.primitives.digests;

import com.jetbrains.codewithme.crypto.shaded.bundled.primitives.Digest;

public final class SecondaryDigest extends Digest {
  public SecondaryDigest() {
    super("SHA-224");
  }
}
