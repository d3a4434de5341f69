// Stand-in for the IDE platform's presentation of an action: its text, icon, state and client properties, with listeners of their changes.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.util.Key;

import javax.swing.Icon;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

/**
 * Setting the enabled state fires no property change in this stub, unlike the platform's
 * Presentation, which notifies listeners of it.
 */
public final class Presentation {
  private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
  private final Map<Key<?>, Object> clientProperties = new HashMap<>();
  private boolean enabled = true;
  private String text;
  private Icon icon;

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    changes.firePropertyChange("text", this.text, this.text = text);
  }

  public Icon getIcon() {
    return icon;
  }

  public void setIcon(Icon icon) {
    changes.firePropertyChange("icon", this.icon, this.icon = icon);
  }

  public Object getClientProperty(Key<?> key) {
    return clientProperties.get(key);
  }

  public <T> void putClientProperty(Key<T> key, T value) {
    changes.firePropertyChange(key.toString(), clientProperties.put(key, value), value);
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changes.addPropertyChangeListener(listener);
  }
}
