// Stand-in for the IDE platform's proxy settings page: it cannot be shown here, so it reports that no settings changed.
package com.intellij.util.net;

import java.awt.Component;

public final class HttpConfigurable {
  public static boolean editConfigurable(Component parent) {
    return false;
  }
}
