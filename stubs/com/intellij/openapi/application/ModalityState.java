// Stand-in for the IDE platform's modality states of work on the event dispatch thread.
package com.intellij.openapi.application;

public final class ModalityState {
  private static final ModalityState NON_MODAL = new ModalityState();
  private static final ModalityState ANY = new ModalityState();

  public static ModalityState nonModal() {
    return NON_MODAL;
  }

  public static ModalityState any() {
    return ANY;
  }

  public static ModalityState defaultModalityState() {
    return NON_MODAL;
  }
}
