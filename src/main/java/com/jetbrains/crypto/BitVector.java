package com.jetbrains.crypto;

/** A sequence of bits; views share or invert the bits of another vector. */
public abstract class BitVector {
  /** Whether [that] holds the same bits. */
  abstract boolean equalsBits(BitVector that, long arraySlot);

  /** A vector that shares these bits. */
  abstract BitVector asView(long oid);

  /** A vector of the inverted bits. */
  abstract BitVector asInverse(long secretPart);
}
