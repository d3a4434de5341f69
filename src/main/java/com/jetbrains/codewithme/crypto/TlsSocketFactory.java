/*
 * Wraps another SSL socket factory and forwards both cipher-suite queries and all five
 * socket-creation overloads to it unchanged, so the sockets, their handshakes and their errors all
 * come from the delegate.
 */
package com.jetbrains.codewithme.crypto;

import javax.net.ssl.SSLSocketFactory;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/** An SSL socket factory that hands on to another one. */
public final class TlsSocketFactory extends SSLSocketFactory {
  /**
   * Receives every call; it is not checked for null, so a null fails at the first forwarded call
   * with NullPointerException.
   */
  private final SSLSocketFactory delegate;
  private final boolean captureErrorStream;

  public TlsSocketFactory(SSLSocketFactory delegate, boolean captureErrorStream) {
    this.delegate = delegate;
    this.captureErrorStream = captureErrorStream;
  }

  @Override
  public String[] getDefaultCipherSuites() {
    return delegate.getDefaultCipherSuites();
  }

  @Override
  public String[] getSupportedCipherSuites() {
    return delegate.getSupportedCipherSuites();
  }

  /**
   * Layers TLS over a socket that is already connected; with autoClose true, closing the returned
   * socket also closes the one underneath, as SSLSocketFactory specifies.
   */
  @Override
  public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
    return delegate.createSocket(socket, host, port, autoClose);
  }

  @Override
  public Socket createSocket(String host, int port) throws IOException {
    return delegate.createSocket(host, port);
  }

  @Override
  public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
    return delegate.createSocket(host, port, localHost, localPort);
  }

  @Override
  public Socket createSocket(InetAddress host, int port) throws IOException {
    return delegate.createSocket(host, port);
  }

  @Override
  public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
    return delegate.createSocket(address, port, localAddress, localPort);
  }
}
