/*
 * Pairs other engine parameters with a SecureRandom source; both references are kept as given,
 * with no copy and no null check.
 */
package com.jetbrains.codewithme.crypto.lib.core.api.params;

import com.jetbrains.codewithme.crypto.lib.core.api.InitParams;

import java.security.SecureRandom;

/** A key's parameters, with the randomness that the engine draws on. */
public class ParamsWithRandom implements InitParams {
  private final InitParams parameters;
  private final SecureRandom random;

  public ParamsWithRandom(InitParams parameters, SecureRandom random) {
    this.parameters = parameters;
    this.random = random;
  }

  public InitParams getParameters() {
    return parameters;
  }

  public SecureRandom getRandom() {
    return random;
  }
}
