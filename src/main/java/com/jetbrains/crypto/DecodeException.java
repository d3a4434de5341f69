package com.jetbrains.crypto;

/** The content could not be decoded. */
public final class DecodeException extends RuntimeException {
  public DecodeException(int keyHigh, String message, Throwable cause, short keyMiddle, short keyLow) {
    super(message, cause);
  }
}
