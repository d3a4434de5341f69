/*
 * Holds a session proxy, a loader whose future completes with the session's start result, a flag
 * and an email; the key is not stored.
 */
package com.intellij.ide.feedback;

import com.intellij.ide.session.BundleLoader;

/** Shows a session's start and the guest's e-mail. */
final class GuestPresenter extends RemoteComponentProxy {
  final GuestSessionProxy session;
  final BundleLoader loader;
  final boolean flag;
  final String email;

  GuestPresenter(GuestSessionProxy session, BundleLoader loader, long key, boolean flag, String email) {
    this.session = session;
    this.loader = loader;
    this.flag = flag;
    this.email = email;
  }
}
