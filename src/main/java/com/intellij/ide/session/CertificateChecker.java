package com.intellij.ide.session;

/** Checks the certificate of a report's account. */
public interface CertificateChecker {
  boolean check(ReportLine line);
}
