package com.intellij.ide.feedback;

/** A listener of a session's channel state. */
public interface ChannelListener {
  void stateChanged(ChannelState state);
}
