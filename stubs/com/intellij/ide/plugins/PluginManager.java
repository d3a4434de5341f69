// Stand-in for the IDE platform's plug-in manager: the plug-in that loaded a class, by its class loader.
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginDescriptor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginManager {
  private static final Map<ClassLoader, PluginDescriptor> byLoader = new ConcurrentHashMap<>();

  public static void register(ClassLoader loader, PluginDescriptor descriptor) {
    byLoader.put(loader, descriptor);
  }

  public static PluginDescriptor getPluginByClass(Class<?> type) {
    return type.getClassLoader() == null ? null : byLoader.get(type.getClassLoader());
  }
}
