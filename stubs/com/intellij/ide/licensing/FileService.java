// Stand-in for the IDE platform's licence file store: it has no licence file and accepts none.
package com.intellij.ide.licensing;

public class FileService {
  public StoredLicense read() {
    return null;
  }

  public boolean save(StoredLicense license) {
    return false;
  }
}
