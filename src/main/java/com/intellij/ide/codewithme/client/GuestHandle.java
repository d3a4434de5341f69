package com.intellij.ide.codewithme.client;

import javax.swing.JButton;

/** The guest's connect dialog as a session drives it. */
interface GuestHandle {
  void showDialog(long key);

  void setReady(boolean ready, long key);

  void setMessage(String message, long key);

  JButton getOkButton();
}
