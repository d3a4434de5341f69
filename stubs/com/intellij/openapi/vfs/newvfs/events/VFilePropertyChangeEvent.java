// Stand-in for the IDE platform's event of a changed file property.
package com.intellij.openapi.vfs.newvfs.events;

import com.intellij.openapi.vfs.VirtualFile;

public final class VFilePropertyChangeEvent extends VFileEvent {
  private final String propertyName;
  private final Object oldValue;
  private final Object newValue;

  /**
   * Accepts any values; the platform's event checks them against the property.
   */
  public VFilePropertyChangeEvent(Object requestor, VirtualFile file, String propertyName, Object oldValue, Object newValue) {
    super(requestor, file);
    this.propertyName = propertyName;
    this.oldValue = oldValue;
    this.newValue = newValue;
  }

  public String getPropertyName() {
    return propertyName;
  }

  public Object getOldValue() {
    return oldValue;
  }

  public Object getNewValue() {
    return newValue;
  }
}
