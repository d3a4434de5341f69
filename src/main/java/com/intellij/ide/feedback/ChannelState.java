package com.intellij.ide.feedback;

import com.intellij.ide.session.CallbackHandle;

/** A session's channel, while its callback is registered. */
final class ChannelState implements RemoteComponentBase {
  final GuestSessionProxy session;
  final CallbackHandle handle;

  ChannelState(GuestSessionProxy session, CallbackHandle handle) {
    this.session = session;
    this.handle = handle;
  }
}
