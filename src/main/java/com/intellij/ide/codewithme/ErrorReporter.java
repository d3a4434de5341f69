/*
 * Declares the guest's error-reporting contract, with each operation keyed by the product an error
 * belongs to. Report text is built as a subject and a body, the two strings that the ReportHandler
 * from getHandler takes to send a report.
 */
package com.intellij.ide.codewithme;

import com.intellij.account.assets.AssetBase;
import com.intellij.ide.codewithme.client.ReportHandler;
import com.intellij.ide.session.ErrorInfo;

import java.util.List;

/** Shows the guest's errors and lets the user report them. */
public interface ErrorReporter {
  void showError(long key, AssetOwner product);

  void showErrorWithCause(long key, AssetOwner product, ErrorInfo errorInfo);

  List buildReportLines(long key, AssetOwner product, AssetBase asset);

  boolean confirmOpenLink(int keyHigh, AssetOwner product, short keyMiddle, boolean external, boolean remember, short keyLow);

  boolean promptAndBrowse(AssetOwner product, int keyHigh, boolean external, boolean remember, short keyMiddle, short keyLow);

  void showReportDialog(AssetOwner product, boolean withLogs, boolean modal, long key);

  String buildSubject(AssetOwner product, long key, boolean short_);

  String buildBody(AssetOwner product, boolean withLogs, long key);

  ReportHandler getHandler(long key);
}
