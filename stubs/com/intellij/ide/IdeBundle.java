// Stand-in for the IDE platform's message bundle: its keys are not here, so a message shows its key.
package com.intellij.ide;

import java.text.MessageFormat;

public final class IdeBundle {
  public static String message(String key, Object... params) {
    return params.length == 0 ? key : key + " " + MessageFormat.format("{0}", params);
  }
}
