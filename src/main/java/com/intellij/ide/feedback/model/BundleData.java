package com.intellij.ide.feedback.model;

/** What a feedback form asks: its id and version. */
public final class BundleData {
  public final String formId;
  public final int version;

  public BundleData(String formId, int version) {
    this.formId = formId;
    this.version = version;
  }
}
