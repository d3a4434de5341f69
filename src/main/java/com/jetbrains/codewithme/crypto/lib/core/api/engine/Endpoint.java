package com.jetbrains.codewithme.crypto.lib.core.api.engine;

import java.math.BigInteger;

/** The engine's end of a key agreement: its private value once chosen. */
final class Endpoint {
  BigInteger privateValue;
}
