// Stand-in for the shaded crypto library's algorithm identifier: the algorithm and its parameters.
package com.jetbrains.codewithme.crypto.shaded.bundled.encoding.structures;

import com.jetbrains.codewithme.crypto.shaded.bundled.encoding.Encodable;
import com.jetbrains.codewithme.crypto.shaded.bundled.encoding.Identifier;

public final class AlgorithmDescriptor implements Encodable {
  final Identifier algorithm;
  final Encodable parameters;

  public AlgorithmDescriptor(int keyHigh, short keyMiddle, Identifier algorithm, short keyLow, Encodable parameters) {
    this.algorithm = algorithm;
    this.parameters = parameters;
  }
}
