package com.jetbrains.codewithme.crypto;

/** Turns an HTTP status and body into a response. */
@FunctionalInterface
public interface ResponseParser<T> {
  T parse(int status, String body) throws Exception;
}
