/*
 * Lists the calls that panels and dialogs make on a guest session: registering handles and channel
 * listeners, fetching the session and server info, attaching an entry, posting a status and
 * resetting the state.
 */
package com.intellij.ide.feedback;

import com.intellij.ide.codewithme.client.BundleSettings;
import com.intellij.ide.session.CallbackHandle;
import com.jetbrains.codewithme.crypto.BundleEntry;

/** A guest's session as its panels and dialogs see it. */
public interface GuestSession {
  CallbackHandle fetchSession(long key);

  void addHandle(ListenerHandle handle, long key);

  void addListener(ChannelListener listener, long key);

  void dispatchToListeners(long key);

  BundleSettings fetchServerInfo(long key);

  void attach(long key, BundleEntry entry);

  void postStatus(long key, boolean flag, String email);

  SessionState resetState(int keyHigh, short keyMiddle, short keyLow);
}
