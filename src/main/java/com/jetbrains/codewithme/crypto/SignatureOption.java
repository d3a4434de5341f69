package com.jetbrains.codewithme.crypto;

/** An option of the check of a signed licence server response. */
public enum SignatureOption {
  ALLOW_EXPIRED_CERTIFICATE
}
