// Stand-in for the IDE platform's modality states of work on the event dispatch thread.
package com.intellij.openapi.application;

public final class ModalityState {
  private static final ModalityState NON_MODAL = new ModalityState();
  private static final ModalityState ANY = new ModalityState();

  /** The state of the dialogs showing now; the stand-in shows none, so every state is the non-modal one. */
  public static ModalityState current() {
    return NON_MODAL;
  }

  /** Whether this state has a dialog that [other] does not. */
  public boolean dominates(ModalityState other) {
    return this != NON_MODAL && this != other;
  }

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
