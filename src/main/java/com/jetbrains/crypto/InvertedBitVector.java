/*
 * Keeps the bitwise complement of its source bytes in an array of its own and can hand that array
 * to shared views.
 */
package com.jetbrains.crypto;

import java.util.Arrays;

/** A vector of the inverted bits of the bytes it was made from. */
final class InvertedBitVector extends BitVector {
  final byte[] data;
  final boolean readOnly;

  InvertedBitVector(byte[] source, long key, boolean readOnly) {
    // Clones before inverting, so the caller's array stays as it was; for example 0x0F becomes
    // 0xF0 in the copy only.
    data = source.clone();
    for (int i = 0; i < data.length; i++) data[i] = (byte)~data[i];
    this.readOnly = readOnly;
  }

  @Override
  boolean equalsBits(BitVector that, long key) {
    // Equal only to another InvertedBitVector with the same stored bytes, so a SharedBitVector
    // never matches.
    return that instanceof InvertedBitVector && Arrays.equals(data, ((InvertedBitVector)that).data);
  }

  @Override
  BitVector asView(long key) {
    // The view shares this array instead of copying it.
    return new SharedBitVector(key, data, readOnly);
  }

  @Override
  BitVector asInverse(long key) {
    // Wraps a copy of the stored bytes, which are the complement of the source, so the result
    // holds the source's original bits.
    return new SharedBitVector(key, data.clone(), readOnly);
  }
}
