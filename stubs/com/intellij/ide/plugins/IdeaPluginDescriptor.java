// Stand-in for the IDE platform's description of an installed plug-in: its id and product code.
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginDescriptor;

public interface IdeaPluginDescriptor extends PluginDescriptor {
  String getProductCode();
}
