package com.intellij.ide.codewithme.client;

/** Sends a report of the guest's errors. */
public interface ReportHandler {
  void send(String subject, String body);
}
