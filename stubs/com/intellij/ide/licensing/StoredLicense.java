// Stand-in for the IDE platform's stored licence: this stand-in stores none, so there is no licence to find.
package com.intellij.ide.licensing;

public final class StoredLicense {
  private StoredLicense() {
  }

  public static StoredLicense load() {
    return null;
  }
}
