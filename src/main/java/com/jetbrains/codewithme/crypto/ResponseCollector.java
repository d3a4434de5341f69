package com.jetbrains.codewithme.crypto;

/** Keeps an HTTP status and body as they are. */
public final class ResponseCollector implements ResponseParser<CipherWrapper<Integer, String>> {
  @Override
  public CipherWrapper<Integer, String> parse(int status, String body) {
    return new CipherWrapper<>(status, body);
  }
}
