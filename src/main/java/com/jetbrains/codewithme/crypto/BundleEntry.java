/*
 * Holds one manifest entry's four strings, fixed at construction and read back through getters.
 */
package com.jetbrains.codewithme.crypto;

/** One entry of a bundle's manifest: its id, name, description and path. */
public final class BundleEntry {
  private final String id;
  private final String name;
  private final String description;
  private final String path;

  /**
   * Each argument is stored as given, with no null check, so a null passed here comes back from
   * its getter.
   */
  public BundleEntry(String id, String name, String description, String path) {
    this.id = id;
    this.name = name;
    this.description = description;
    this.path = path;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public String getPath() {
    return path;
  }
}
