// Stand-in for the licence server's request: its time stamp, machine, and signed parts.
package com.jetbrains.ls.requests;

public abstract class AbstractRequest {
  private long timestamp;
  private String machineId;
  private String salt;
  private String extra;

  protected AbstractRequest() {
  }

  protected AbstractRequest(long timestamp, String machineId, String salt, String extra) {
    this.timestamp = timestamp;
    this.machineId = machineId;
    this.salt = salt;
    this.extra = extra;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public String getMachineId() {
    return machineId;
  }
}
