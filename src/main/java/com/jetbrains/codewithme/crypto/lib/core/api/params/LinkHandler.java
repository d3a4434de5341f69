package com.jetbrains.codewithme.crypto.lib.core.api.params;

import com.jetbrains.codewithme.crypto.lib.core.api.InitParams;

import java.security.SecureRandom;

/** The parameters of a key agreement, with the randomness it draws on. */
public class LinkHandler implements InitParams {
  private final InitParams parameters;
  private final SecureRandom random;

  public LinkHandler(InitParams parameters, SecureRandom random) {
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
