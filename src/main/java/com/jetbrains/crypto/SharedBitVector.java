package com.jetbrains.crypto;

import java.util.Arrays;

/** A vector over bytes that it shares with the vector it was made from; read only where asked. */
final class SharedBitVector extends BitVector {
  final byte[] data;
  final boolean readOnly;

  SharedBitVector(long key, byte[] data, boolean readOnly) {
    this.data = data;
    this.readOnly = readOnly;
  }

  @Override
  boolean equalsBits(BitVector that, long key) {
    return that instanceof SharedBitVector && Arrays.equals(data, ((SharedBitVector)that).data);
  }

  @Override
  BitVector asView(long key) {
    return new SharedBitVector(key, data, readOnly);
  }

  @Override
  BitVector asInverse(long key) {
    return new InvertedBitVector(data, key, readOnly);
  }
}
