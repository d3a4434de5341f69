package com.jetbrains.crypto;

import java.util.Arrays;

/** A vector of the inverted bits of the bytes it was made from. */
final class InvertedBitVector extends BitVector {
  final byte[] data;
  final boolean readOnly;

  InvertedBitVector(byte[] source, long secretPart, boolean readOnly) {
    data = source.clone();
    for (int i = 0; i < data.length; i++) data[i] = (byte)~data[i];
    this.readOnly = readOnly;
  }

  @Override
  boolean equalsBits(BitVector that, long arraySlot) {
    return that instanceof InvertedBitVector && Arrays.equals(data, ((InvertedBitVector)that).data);
  }

  @Override
  BitVector asView(long oid) {
    return new SharedBitVector(oid, data, readOnly);
  }

  @Override
  BitVector asInverse(long secretPart) {
    return new SharedBitVector(secretPart, data.clone(), readOnly);
  }
}
