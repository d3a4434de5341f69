package com.intellij.guest.assets;

/** What the guest shows of a plug-in: its name, vendor and version. */
public final class AssetDetails {
  public final String name;
  public final String vendor;
  public final String version;

  public AssetDetails(String name, String vendor, String version) {
    this.name = name;
    this.vendor = vendor;
    this.version = version;
  }
}
