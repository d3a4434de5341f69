package com.jetbrains.crypto;

/** A sequence of bits; views share or invert the bits of another vector. */
public abstract class BitVector {
  /** Whether [that] holds the same bits. */
  abstract boolean equalsBits(BitVector that, long key);

  /** A vector that shares these bits. */
  abstract BitVector asView(long key);

  /** A vector of the inverted bits. */
  abstract BitVector asInverse(long key);
}
