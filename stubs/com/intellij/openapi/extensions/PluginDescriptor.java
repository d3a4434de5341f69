// Stand-in for the IDE platform's description of a plug-in: its id.
package com.intellij.openapi.extensions;

public interface PluginDescriptor {
  PluginId getPluginId();
}
