package com.intellij.ide.session;

/** The licence of the guest: whether it is being activated. */
public final class LicenseService {
  volatile boolean activating;
}
