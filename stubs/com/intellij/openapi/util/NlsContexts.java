// Stand-in for the IDE platform's annotations of the kinds of user-visible text.
package com.intellij.openapi.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Unlike the platform's own annotations, these carry no Nls capitalization meta-annotation or
 * target restriction.
 */
public final class NlsContexts {
  @Retention(RetentionPolicy.CLASS) public @interface DetailedDescription {}
  @Retention(RetentionPolicy.CLASS) public @interface NotificationTitle {}
  @Retention(RetentionPolicy.CLASS) public @interface NotificationContent {}
  @Retention(RetentionPolicy.CLASS) public @interface Label {}
  @Retention(RetentionPolicy.CLASS) public @interface LinkLabel {}
  @Retention(RetentionPolicy.CLASS) public @interface Tooltip {}
  @Retention(RetentionPolicy.CLASS) public @interface DialogTitle {}
  @Retention(RetentionPolicy.CLASS) public @interface DialogMessage {}
  @Retention(RetentionPolicy.CLASS) public @interface Button {}
  @Retention(RetentionPolicy.CLASS) public @interface Checkbox {}
}
