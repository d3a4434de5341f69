// Stand-in for the shaded crypto library's SHA-256 digest: the JDK's.
package com.jetbrains.codewithme.crypto.shaded.bundled.primitives.digests;

import com.jetbrains.codewithme.crypto.shaded.bundled.primitives.Digest;

public final class TertiaryDigest extends Digest {
  public TertiaryDigest() {
    super("SHA-256");
  }
}
