package com.jetbrains.codewithme.crypto.lib.core.api.params;

/** A key that comes with the connection's own parameters. */
public class ConnectHandler extends CipherParams {
  public ConnectHandler(byte[] key) {
    super(key);
  }
}
