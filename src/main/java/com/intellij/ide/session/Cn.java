/*
 * Holds the registry and reporter passed to its constructor as final fields.
 */
package com.intellij.ide.session;

/** The reporter of the registry's sessions. */
final class Cn implements com.intellij.ide.b.j {
  private final b2 registry;
  private final com.intellij.ide.codewithme.client.G reporter;

  Cn(b2 registry, com.intellij.ide.codewithme.client.G reporter) {
    this.registry = registry;
    this.reporter = reporter;
  }
}
