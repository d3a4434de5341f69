// Stand-in for the IDE platform's plug-in core: the plug-ins that were loaded and enabled.
package com.intellij.ide.plugins;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PluginManagerCore {
  public static final PluginManagerCore INSTANCE = new PluginManagerCore();
  private static final List<IdeaPluginDescriptor> enabled = new CopyOnWriteArrayList<>();
  private static volatile boolean initialized;

  /** What the platform does once it has loaded the plug-ins. */
  public static void initialize(List<IdeaPluginDescriptor> plugins) {
    enabled.addAll(plugins);
    initialized = true;
  }

  public static boolean arePluginsInitialized() {
    return initialized;
  }

  public static IdeaPluginDescriptor[] getPlugins() {
    return enabled.toArray(new IdeaPluginDescriptor[0]);
  }

  public CompletableFuture<List<IdeaPluginDescriptor>> getEnabledPluginRawList() {
    return CompletableFuture.completedFuture(List.copyOf(enabled));
  }
}
