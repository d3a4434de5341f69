// Stand-in for the shaded crypto library's SHA-512 digest: the JDK's.
package com.jetbrains.codewithme.crypto.shaded.bundled.primitives.digests;

import com.jetbrains.codewithme.crypto.shaded.bundled.primitives.Digest;

public final class QuinaryDigest extends Digest {
  public QuinaryDigest() {
    super("SHA-512");
  }
}
