// Stand-in for the shaded crypto library's value that has an encoding.
package com.jetbrains.codewithme.crypto.shaded.bundled.encoding;

public interface Encodable {
}
