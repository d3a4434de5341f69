/*
 * Keeps the plug-ins the user selected as a set, so selecting one twice stores it once.
 */
package com.intellij.ide.codewithme.client;

import com.intellij.ide.codewithme.AssetOwner;

import java.util.HashSet;
import java.util.Set;

/** The plug-ins that the user selected in the list. */
final class PluginSelectionHandler {
  private final Set<AssetOwner> selected = new HashSet<>();

  void setSelected(AssetOwner plugin, boolean value) {
    // Deselecting a plug-in that was never selected does nothing.
    if (value) selected.add(plugin); else selected.remove(plugin);
  }

  boolean isSelected(AssetOwner plugin) {
    return selected.contains(plugin);
  }
}
