// Stand-in for the shaded crypto library's object identifier.
package com.jetbrains.codewithme.crypto.shaded.bundled.encoding;

public final class Identifier implements Encodable {
  private final String id;

  public Identifier(String id) {
    this.id = id;
  }

  @Override
  public String toString() {
    return id;
  }
}
