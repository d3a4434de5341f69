/*
 * Shows modal error, link-confirmation and report dialogs, and builds the subject, body and list
 * of report lines for a product and asset. Dialog texts come from static methods resolved through
 * MemberHandles.method, each called with a key string from decodeString, a derived long key and
 * format parameters. Reflective failures are unwrapped to the target exception and rethrown
 * unchecked. The ReportHandler given to the constructor is written through a MemberHandles.field
 * lookup and read back the same way whenever a URL or body text is needed. Four dialog methods run
 * their dialogs through EdtInvocationManager.invokeAndWaitIfNeeded, while showReportDialog calls
 * Messages.showDialog on the calling thread.
 */
package com.intellij.ide.codewithme.client;

import com.intellij.account.assets.AssetBase;
import com.intellij.account.runtime.guard.GuardException;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.codewithme.AssetOwner;
import com.intellij.ide.codewithme.ErrorReporter;
import com.intellij.ide.session.CertificateChecker;
import com.intellij.ide.session.ErrorInfo;
import com.intellij.ide.session.LegacyAsset;
import com.intellij.ide.session.ReportEntry;
import com.intellij.ide.session.ReportLine;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codeWithMe.model.MemberHandles;
import com.jetbrains.thinclient.CodeWithMeGuestBundle;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Implements ErrorReporter with methods that take a long key, or an int and two shorts packed into
 * one, and use it for every member lookup. Any exception from a lookup is rethrown unchecked
 * through sneakyThrow.
 */
public class ErrorReportDialogs implements ErrorReporter {
  /**
   * Nothing in this class names this field directly. The constructor stores the handler, and the
   * other methods read it back, through MemberHandles.field lookups.
   */
  protected ReportHandler handler;

  /**
   * Packs i, i0 and i1 into one long key, then stores reportHandler through a field lookup made
   * with that key; any failure is rethrown unchecked.
   */
  public ErrorReportDialogs(int i, short i0, ReportHandler reportHandler, short i1) {
    try {
      // i fills bits 32..63, i0 bits 16..31 and i1 bits 0..15. Shifting left by 48 and then right
      // keeps only 16 bits of each short, so a negative short cannot spread sign bits into the
      // other fields. Example: i=1, i0=2, i1=3 gives 0x0000000100020003, and i1=-1 contributes
      // 0xFFFF rather than all ones.
      long i2 = (long) i << 32 | (long) i0 << 48 >>> 32 | (long) i1 << 48 >>> 48;
      MemberHandles.field(-7939030385869530746L, i2).set(this, reportHandler);
    } catch (Throwable t) {
      // sneakyThrow lets checked exceptions from the reflective store leave the constructor
      // without a throws clause.
      throw sneakyThrow(t);
    }
  }

  /**
   * Shows a fixed error message and title in a modal dialog; invokeAndWaitIfNeeded runs it on the
   * event dispatch thread and blocks the caller until the dialog closes.
   */
  @Override
  public void showError(long l, AssetOwner product) {
    EdtInvocationManager.invokeAndWaitIfNeeded((Runnable) () -> {
      try {
        // The lambda uses its own fixed lookup key l1 and a companion key l2 formed by XOR, not
        // the method's l parameter.
        long l1 = 33233373583838L;
        long l2 = l1 ^ 0x173d60b26a00L;
        Frame frame = JOptionPane.getRootFrame();
        // The argument array holds a decoded message key, the companion key and an empty parameter
        // list; the resolved static method returns the text for that key.
        Object[] arg = MemberHandles.args(decodeString(1083293550 + (char) -5732, -1083424620 - -(char) -16288, (int) l1), l2,
            new Object[0]);
        Method m = MemberHandles.method(6398153054259119474L, l1);
        String s;
        try {
          // The method is static, so the receiver is null. An InvocationTargetException is
          // unwrapped so the caller sees the exception the looked-up method threw.
          s = (String) m.invoke(null, arg);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Same lookup again with a seed one higher, giving the second text shown in the dialog.
        arg = MemberHandles.args(decodeString(1083293550 + (char) -5731, -1083293550 + -(char) -793, (int) l1), l2,
            new Object[0]);
        m = MemberHandles.method(6398153054259119474L, l1);
        String s1;
        try {
          s1 = (String) m.invoke(null, arg);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Messages.showMessageDialog takes the message before the title, so s is the body and s1
        // the caption; the shared root frame is the parent.
        Messages.showMessageDialog(frame, s, s1, Messages.getErrorIcon());
      } catch (Throwable t) {
        throw sneakyThrow(t);
      }
    });
  }

  /**
   * Shows an error dialog for errorInfo on the event dispatch thread and blocks the caller until
   * the user closes it.
   */
  @Override
  public void showErrorWithCause(long l, AssetOwner product, ErrorInfo errorInfo) {
    EdtInvocationManager.invokeAndWaitIfNeeded((Runnable) () -> {
      try {
        long l1 = 59146656857056L;
        long l2 = l1 ^ 0x3ccff8a7883eL;
        // The guard value is read inside the lambda, so it reflects the state on the event
        // dispatch thread when the dialog is prepared.
        CodeWithMeGuestBundle[] bundles = NotificationBridge.getFlowGuard();
        Throwable cause = errorInfo.getCause();
        String causeMsg;
        try {
          // With a non-null guard value or a non-null cause, the text comes from
          // cause.getMessage(); errorInfo.getMessage() is used only when both are null.
          if (bundles != null || cause != null) {
            causeMsg = cause.getMessage();
          } else {
            causeMsg = errorInfo.getMessage();
          }
        } catch (GuardException r) {
          throw unwrap(r);
        }
        Frame frame = JOptionPane.getRootFrame();
        // Message and title are looked up the same way as in showError, each with its own decoded
        // key and an empty parameter list.
        Object[] arg = MemberHandles.args(decodeString(-662165640 + -(char) -9150, -662296710 - -(char) -7466, (int) l1), l2,
            new Object[]{});
        Method m = MemberHandles.method(-4975099078600300724L, l1);
        String messageText;
        try {
          messageText = (String) m.invoke(null, arg);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        arg = MemberHandles.args(decodeString(-662165640 + -(char) -9151, -662165640 + -(char) -16812, (int) l1), l2,
            new Object[0]);
        m = MemberHandles.method(-4975099078600300724L, l1);
        String titleText;
        try {
          titleText = (String) m.invoke(null, arg);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Shown with the error icon on the shared root frame; messageText is the body and
        // titleText the caption.
        Messages.showMessageDialog(frame, messageText, titleText, Messages.getErrorIcon());
      } catch (Throwable t) {
        throw sneakyThrow(t);
      }
    });
  }

  /**
   * Builds the list of report lines for an asset. A LegacyAsset, or any asset when the guard value
   * is non-null, goes through two certificate checks that add lines one at a time. Any other asset
   * has its message pieces joined into one text, which a static lookup turns into the returned
   * list.
   */
  @Override
  public List buildReportLines(long l, AssetOwner product, AssetBase asset) {
    try {
      // Each key below is l XORed with its own constant, so one caller key yields a separate key
      // for every lookup.
      long l1 = l ^ 0x7bcfb8142b79L;
      long l2 = l ^ 0x45333fd18dabL;
      long l3 = l ^ 0x7e54a7a4bec7L;
      long l4 = l ^ 0x38a9ce1dc35bL;
      long l5 = l ^ 0x403316a85435L;
      // Splits l5 back into the int and two shorts of the packed form: bits 32..63, bits 16..31
      // and bits 0..15. Example: l5 = 0x0000000100020003 gives s0=1, s1=2, s2=3. s1 and s2 range
      // over 0..65535 and are cast back to short where they are used.
      int s0 = (int) (l5 >>> 32);
      int s1 = (int) (l5 << 32 >>> 48);
      int s2 = (int) (l5 << 48 >>> 48);
      long l6 = l ^ 0x6a716745c67bL;
      long l7 = l ^ 0x639f6976cf4cL;
      long l8 = l ^ 0x4083c5daba1dL;
      // Same split for l8, whose parts go into the ReportLine built for the second certificate
      // check.
      int s3 = (int) (l8 >>> 32);
      int s4 = (int) (l8 << 32 >>> 48);
      int s5 = (int) (l8 << 48 >>> 48);
      long l9 = l ^ 0x1384a1c09e94L;
      long l10 = l ^ 0x3f40db0da2c4L;
      long l11 = l ^ 0x1a297299d1e4L;
      long l12 = l ^ 0x31ea2c339b62L;
      // Read once; every later guard test in this call uses this snapshot.
      CodeWithMeGuestBundle[] bundles = NotificationBridge.getFlowGuard();
      List lines = new ArrayList();
      Object[] arg;
      Method m;
      boolean legacy;
      try {
        // The legacy certificate path is taken when the guard value is non-null or the asset is a
        // LegacyAsset; otherwise the text-building branch below runs.
        legacy = bundles != null || asset instanceof LegacyAsset;
      } catch (GuardException r) {
        throw unwrap(r);
      }
      if (!legacy) {
        // Collects message pieces in order: a state or date message, then an optional extra-state
        // message, then a separator and the details.
        StringBuilder sb = new StringBuilder();
        arg = MemberHandles.args(l7);
        m = MemberHandles.method(-796786053524995847L, l);
        Date expiration;
        try {
          // Expiration date read from the asset; when it is null, no date message is built.
          expiration = (Date) m.invoke(asset, arg);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // whether the extra state check still runs after the date messages
        boolean checkExtra = true;
        // Date-related messages are built only when l is non-negative and an expiration exists;
        // otherwise checkExtra stays true.
        if (l >= 0L && expiration != null) {
          String dateKey = decodeString(1197848730 - (char) -19638, -1197848730 - -31659, (int) l);
          arg = MemberHandles.args(expiration);
          m = MemberHandles.method(-796249078410926997L, l);
          String dateText;
          try {
            // Formats the expiration date through a static lookup; the result becomes the single
            // format parameter of the date message in the next step.
            dateText = (String) m.invoke(null, arg);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // dateMessage is built before the state checks but appended only if no state message
          // replaces it.
          arg = MemberHandles.args(dateKey, l6, new Object[]{dateText});
          m = MemberHandles.method(-814673237106120439L, l);
          String dateMessage;
          try {
            dateMessage = (String) m.invoke(null, arg);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          arg = MemberHandles.args(l10);
          m = MemberHandles.method(-796696419525560663L, l);
          boolean state;
          try {
            // First asset flag. With a null guard value and a true flag, its fixed message
            // replaces the date message entirely and the extra-state check is skipped.
            state = (Boolean) m.invoke(asset, arg);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          try {
            if (bundles == null && state) {
              arg = MemberHandles.args(decodeString(1197848730 - (char) -19645, 1197848730 - (char) -30126, (int) l),
                  l6, new Object[]{});
              m = MemberHandles.method(-814673237106120439L, l);
              String text;
              try {
                text = (String) m.invoke(null, arg);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              sb.append(text);
              checkExtra = false;
            } else {
              // With a null guard value the first flag is replaced by a second asset flag; with a
              // non-null guard value the first flag is kept for the test below.
              if (bundles == null) {
                arg = MemberHandles.args(l11);
                m = MemberHandles.method(-797124617725542811L, l);
                try {
                  state = (Boolean) m.invoke(asset, arg);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              boolean appendDate = true;
              // A set flag appends its fixed message. With a null guard value this also drops the
              // date message; with a non-null one the date message still follows. Inside this
              // block l is non-negative, so checkExtra becomes true only when l is zero.
              if (state) {
                arg = MemberHandles.args(decodeString(1197848730 - (char) -19644, -1197848730 - -(char) -29765, (int) l),
                    l6, new Object[]{});
                m = MemberHandles.method(-814673237106120439L, l);
                String text;
                try {
                  text = (String) m.invoke(null, arg);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                sb.append(text);
                if (l < 0L) {
                  checkExtra = bundles != null;
                  appendDate = false;
                } else if (bundles == null) {
                  checkExtra = l <= 0L;
                  appendDate = false;
                }
              }
              // Appends the date message; checkExtra stays on only when l is zero or the guard
              // value is non-null. Example: l=7 with a null guard value appends the date and skips
              // the extra-state check.
              if (appendDate) {
                sb.append(dateMessage);
                checkExtra = l <= 0L || bundles != null;
              }
            }
          } catch (GuardException r) {
            throw unwrap(r);
          }
        }
        Object[] detailsArgs;
        // With checkExtra set and a negative l, the guard array itself becomes the argument array
        // of the details call; otherwise the details call gets the l9 key.
        if (checkExtra && l < 0L) {
          detailsArgs = bundles;
        } else {
          // The extra-state flag is queried only with a null guard value; when true, its fixed
          // message is appended after any date or state message.
          if (checkExtra && bundles == null) {
            arg = MemberHandles.args(l12);
            m = MemberHandles.method(-797012627126574963L, l);
            boolean extraState;
            try {
              extraState = (Boolean) m.invoke(asset, arg);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (extraState) {
              arg = MemberHandles.args(decodeString(1197848730 - (char) -19643, -1197848730 - -17257, (int) l),
                  l6, new Object[0]);
              m = MemberHandles.method(-814673237106120439L, l);
              String text;
              try {
                text = (String) m.invoke(null, arg);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              sb.append(text);
            }
          }
          detailsArgs = MemberHandles.args(l9);
        }
        // Reads the details text from the asset with whichever argument array was chosen above.
        m = MemberHandles.method(-796173875048557533L, l);
        String details;
        try {
          details = (String) m.invoke(asset, detailsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String text;
        try {
          // A non-null guard value uses the details alone. Null or empty details leave only the
          // collected pieces. Otherwise the details are joined after the pieces.
          if (bundles != null) {
            text = details;
          } else if (details == null || details.isEmpty()) {
            text = sb.toString();
          } else {
            // hasText is taken before the separator is added, so the separator goes in only
            // between existing text and the details. Example: with l=3, a piece "A" and details
            // "D" give "A", the separator, then "D"; with no pieces the text is just "D".
            boolean hasText = !sb.isEmpty();
            if (l >= 0L) {
              if (hasText) {
                sb.append(decodeString(1197848730 - (char) -19642, -1197848730 - -25505, (int) l));
              }
              if (l > 0L) {
                sb.append(details);
              }
            }
            if (hasText) {
              if (l <= 0L) {
                return (List) (Object) details;
              }
              if (!details.endsWith("")) {
                sb.append("");
              }
            }
            text = sb.toString();
          }
        } catch (GuardException r) {
          throw unwrap(r);
        }
        // The finished text is handed to a static lookup whose List result is returned; empty text
        // still goes through this call.
        arg = MemberHandles.args(text);
        m = MemberHandles.method(-796883632414208522L, l);
        try {
          return (List) m.invoke(null, arg);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // From here on the asset is treated as a LegacyAsset, and the checker it returns performs
      // both checks below.
      LegacyAsset reportAccount = (LegacyAsset) asset;
      arg = MemberHandles.args(l1);
      m = MemberHandles.method(-827618984580996833L, l);
      CertificateChecker checker;
      try {
        checker = (CertificateChecker) m.invoke(reportAccount, arg);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Comparing Boolean.TRUE with equals means a null or non-Boolean check result counts as no
      // match instead of throwing.
      Boolean matches = Boolean.TRUE;
      arg = MemberHandles.args(l2);
      m = MemberHandles.method(-816501185506266082L, l);
      String who;
      try {
        who = (String) m.invoke(product, arg);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      arg = MemberHandles.args(l3);
      m = MemberHandles.method(-796615151734227287L, l);
      Date entryDate;
      try {
        entryDate = (Date) m.invoke(reportAccount, arg);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The first check gets an entry made of the product's string, the l4 key and the asset's
      // date.
      ReportEntry reportEntry = new ReportEntry(who, l4, entryDate);
      try {
        // The entry sits between the unpacked int and the two shorts, in the order the packed key
        // was split.
        arg = MemberHandles.args(s0, (short) s1, reportEntry, (short) s2);
        m = MemberHandles.method(-827983234646160080L, l);
        Object checkResult;
        try {
          checkResult = m.invoke(checker, arg);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        boolean equal = matches.equals(checkResult);
        // On a match with a null guard value, a fixed line is appended to lines through a method
        // looked up for the list.
        if (bundles == null && equal) {
          arg = MemberHandles.args(decodeString(1197848730 - (char) -19641, 1197848730 - (char) -24309, (int) l), l6,
              new Object[0]);
          m = MemberHandles.method(-814673237106120439L, l);
          Object line;
          try {
            line = m.invoke(null, arg);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          arg = MemberHandles.args(line);
          m = MemberHandles.method(-819205747418577467L, l);
          try {
            m.invoke(lines, arg);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (GuardException r) {
        throw unwrap(r);
      }
      // The expiration date is read again, and the product's string is fetched again, for the
      // second check.
      arg = MemberHandles.args(l7);
      m = MemberHandles.method(-796786053524995847L, l);
      Date expiration;
      try {
        expiration = (Date) m.invoke(asset, arg);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      arg = MemberHandles.args(l2);
      m = MemberHandles.method(-816501185506266082L, l);
      try {
        who = (String) m.invoke(product, arg);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Second check, with a ReportLine built from the l8 parts and the product string; its result
      // is used as a Date.
      arg = MemberHandles.args(s0, (short) s1, new ReportLine(s3, who, (short) s4, (short) s5), (short) s2);
      m = MemberHandles.method(-827983234646160080L, l);
      Object checked;
      try {
        checked = m.invoke(checker, arg);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Date validUntil = (Date) checked;
      Object detailsValue = validUntil;
      // addStatus decides whether a status line may be added; fetchDetails decides whether the
      // asset's details text is read afterwards.
      boolean addStatus = true;
      boolean fetchDetails = true;
      try {
        // With l non-negative and a null guard value, a missing validity date suppresses the
        // status line; otherwise the expiration date becomes the value tested for null below.
        if (l >= 0L && bundles == null) {
          if (detailsValue == null) {
            addStatus = false;
          } else {
            detailsValue = expiration;
          }
        }
        if (addStatus) {
          // When a status may be added, an l at or below zero skips both the status line and the
          // later details fetch.
          if (l <= 0L) {
            fetchDetails = false;
          } else if (detailsValue != null) {
            Date today = new Date();
            arg = MemberHandles.args(validUntil);
            m = MemberHandles.method(-796933624843971239L, l);
            boolean dateReached;
            try {
              // A boolean from a method called on the current date with validUntil as its argument
              // picks one of two status messages.
              dateReached = (Boolean) m.invoke(today, arg);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (dateReached) {
              arg = MemberHandles.args(decodeString(1197848730 - (char) -19640, -1197848730 - -(char) -19927, (int) l),
                  l6, new Object[]{});
            } else {
              arg = MemberHandles.args(decodeString(1197848730 - (char) -19639, 1197848730 - (char) -30113, (int) l),
                  l6, new Object[]{});
            }
            m = MemberHandles.method(-814673237106120439L, l);
            String status;
            try {
              status = (String) m.invoke(null, arg);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            arg = MemberHandles.args(status);
            m = MemberHandles.method(-819205747418577467L, l);
            try {
              m.invoke(lines, arg);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      } catch (GuardException r) {
        throw unwrap(r);
      }
      // The asset's details text replaces detailsValue before it is read as a string.
      if (fetchDetails) {
        arg = MemberHandles.args(l9);
        m = MemberHandles.method(-796173875048557533L, l);
        try {
          detailsValue = m.invoke(asset, arg);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String detailsText = (String) detailsValue;
      try {
        // For a negative l the method returns here, before the details line and the final list
        // conversion.
        if (l < 0L) {
          return (List) (Object) detailsText;
        }
        // Null or empty details add no line.
        if (!StringUtil.isEmpty(detailsText)) {
          String line;
          if (bundles == null && detailsText.endsWith("")) {
            line = detailsText;
          } else {
            line = detailsText + "";
          }
          arg = MemberHandles.args(line);
          m = MemberHandles.method(-819205747418577467L, l);
          try {
            m.invoke(lines, arg);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (GuardException r) {
        throw unwrap(r);
      }
      // The collected lines are passed to a static lookup whose result is the returned list.
      arg = MemberHandles.args(lines);
      m = MemberHandles.method(-827450363555272086L, l);
      try {
        return (List) m.invoke(null, arg);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Asks whether to open a link, using a two-button dialog on the event dispatch thread. With a
   * null guard value, choosing the second button opens a URL from the handler, and the method
   * returns true only when the first button was chosen.
   */
  @Override
  public boolean confirmOpenLink(int i, AssetOwner product, short s0, boolean be, boolean be2, short s1) {
    try {
      // Same packing as the constructor: i in the high 32 bits, s0 and s1 in the two low 16-bit
      // fields.
      long l = (long) i << 32 | (long) s0 << 48 >>> 32 | (long) s1 << 48 >>> 48;
      long l1 = l ^ 0x5360a816fdfbL;
      long l2 = l ^ 0x6d9946c09cL;
      long l3 = l ^ 0x2d9cf70f4dbcL;
      // Ref carries the chosen button index out of the lambda, because a lambda cannot assign to a
      // local variable of the enclosing method.
      Ref<Integer> result = new Ref<>();
      // Read on the calling thread and again inside the lambda; the outer value controls browsing
      // and the return value, the inner one the choice of title.
      CodeWithMeGuestBundle[] bundles = NotificationBridge.getFlowGuard();
      EdtInvocationManager.invokeAndWaitIfNeeded((Runnable) () -> {
        try {
          long l4 = 8804206821802L;
          long l5 = l4 ^ 0x4e5705bdb5d1L;
          long l6 = l4 ^ 0x1053c41f274L;
          CodeWithMeGuestBundle[] bundles2 = NotificationBridge.getFlowGuard();
          Object[] arg = MemberHandles.args(l5, product, be);
          Method m = MemberHandles.method(-4540354058255081239L, l4);
          String productName;
          try {
            productName = (String) m.invoke(null, arg);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          String titleKey;
          try {
            // Title key choice: with a null guard value and be set, be2 picks between two keys.
            // Otherwise be2 (null guard value) or be (non-null guard value) picks between two
            // other keys. Example: a null guard value with be=false and be2=true takes the first
            // key in the else branch.
            if (bundles2 == null && be) {
              if (be2) {
                titleKey = decodeString(476177310 - (char) -19882, -476177310 - -30885, (int) l4);
              } else {
                titleKey = decodeString(476177310 - (char) -19883, 476177310 - 27480, (int) l4);
              }
            } else {
              boolean useSecond = be;
              if (bundles2 == null) {
                useSecond = be2;
              }
              if (useSecond) {
                titleKey = decodeString(476177310 - (char) -19884, -476177310 - -(char) -21346, (int) l4);
              } else {
                titleKey = decodeString(476177310 - (char) -19885, 476177310 - (char) -20151, (int) l4);
              }
            }
          } catch (GuardException r) {
            throw unwrap(r);
          }
          arg = MemberHandles.args(titleKey, l6, new Object[]{});
          m = MemberHandles.method(-4557967773459702522L, l4);
          String title;
          try {
            title = (String) m.invoke(null, arg);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          String questionKey;
          // The question depends on be2 alone.
          if (be2) {
            questionKey = decodeString(476177310 - (char) -19875, -476177310 - -(char) -24653, (int) l4);
          } else {
            questionKey = decodeString(476177310 - (char) -19876, 476177310 - (char) -11893, (int) l4);
          }
          arg = MemberHandles.args(questionKey, l6, new Object[]{});
          m = MemberHandles.method(-4557967773459702522L, l4);
          String question;
          try {
            question = (String) m.invoke(null, arg);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Two buttons; Messages.showDialog returns the index of the button pressed, with 0 as
          // the default, or -1 when the dialog is closed without a choice.
          String[] buttons = new String[2];
          arg = MemberHandles.args(decodeString(476177310 - (char) -19877, -476177310 - -(char) -8677, (int) l4), l6,
              new Object[0]);
          m = MemberHandles.method(-4557967773459702522L, l4);
          try {
            buttons[0] = (String) m.invoke(null, arg);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          arg = MemberHandles.args(decodeString(476177310 - (char) -19881, 476177310 - 31910, (int) l4), l6,
              new Object[0]);
          m = MemberHandles.method(-4557967773459702522L, l4);
          try {
            buttons[1] = (String) m.invoke(null, arg);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          result.set(Messages.showDialog(JOptionPane.getRootFrame(), question, title, buttons, 0, Messages.getErrorIcon()));
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      // result was set inside the lambda before invokeAndWaitIfNeeded returned, so it holds the
      // dialog's answer here.
      int state = result.get();
      try {
        if (bundles == null) {
          // Index 1 opens a URL. With be set, the handler builds it from the product's info and
          // the l2 key; otherwise from the l3 key alone.
          if (state == 1) {
            String url;
            if (be) {
              Object reportHandler = MemberHandles.field(-8889043419991454473L, l).get(this);
              Object[] arg = MemberHandles.args(l1);
              Method m = MemberHandles.method(-8864453864998190002L, l);
              Object productInfo;
              try {
                productInfo = m.invoke(product, arg);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              arg = MemberHandles.args(l2, productInfo);
              m = MemberHandles.method(-8889086336133667853L, l);
              try {
                url = (String) m.invoke(reportHandler, arg);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } else {
              Object reportHandler = MemberHandles.field(-8889043419991454473L, l).get(this);
              Object[] arg = MemberHandles.args(l3);
              Method m = MemberHandles.method(-8889419679933179230L, l);
              try {
                url = (String) m.invoke(reportHandler, arg);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            BrowserUtil.browse(url);
          }
          // Maps index 0 to 1 and every other index to 0. Example: the first button gives 0, so
          // true; the second gives 1, so false; closing gives -1, so false.
          state = result.get();
          state = state == 0 ? 1 : 0;
        }
        // With a non-null guard value the raw index is tested. Its low bit is set for 1 and also
        // for -1, so both of those return true.
        return (state & 1) != 0;
      } catch (GuardException r) {
        throw unwrap(r);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Asks the user to pick one of three buttons and opens a URL from the handler inside the same
   * event-dispatch-thread task. With a null guard value, it returns true only when the first
   * button was chosen.
   */
  @Override
  public boolean promptAndBrowse(AssetOwner product, int i, boolean be, boolean be2, short s0, short s1) {
    // Packed like the constructor's key, although the lambda uses its own fixed lookup key
    // instead.
    long i2 = (long) i << 32 | (long) s0 << 48 >>> 32 | (long) s1 << 48 >>> 48;
    CodeWithMeGuestBundle[] bundles = NotificationBridge.getFlowGuard();
    // Holds the index of the pressed button so that the outer method can compute its result after
    // the dialog closes.
    Ref<Integer> action = new Ref<>();
    try {
      EdtInvocationManager.invokeAndWaitIfNeeded((Runnable) () -> {
        try {
          long l1 = 91351389503759L;
          long l2 = l1 ^ 0x1543813c7574L;
          long l3 = l1 ^ 0x5a11b8c032d1L;
          long l4 = l1 ^ 0x7553e0547901L;
          long l5 = l1 ^ 0x6a1ffa4cda25L;
          long l6 = l1 ^ 0x642465d8fcebL;
          CodeWithMeGuestBundle[] bundles2 = NotificationBridge.getFlowGuard();
          Object[] arg = MemberHandles.args(l2, product, be);
          Method m = MemberHandles.method(24830403020988492L, l1);
          String productName;
          try {
            productName = (String) m.invoke(null, arg);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          String titleKey;
          try {
            int i4 = be ? 1 : 0;
            // Same title rule as confirmOpenLink: be2 decides when be is set and the guard value
            // is null; otherwise be2 or be decides, depending on the guard value.
            if (bundles2 == null && i4 != 0) {
              if (be2) {
                titleKey = decodeString(-1730124000 - -(char) -30003, 1730124000 - 17214, (int) l1);
              } else {
                titleKey = decodeString(-1730124000 - -(char) -30004, -1730124000 - -20931, (int) l1);
              }
            } else {
              if (bundles2 == null) {
                i4 = be2 ? 1 : 0;
              }
              if (i4 != 0) {
                titleKey = decodeString(-1730124000 - -(char) -30001, 1730124000 - (char) -28869, (int) l1);
              } else {
                titleKey = decodeString(-1730124000 - -(char) -30002, -1730124000 - -(char) -29744, (int) l1);
              }
            }
          } catch (GuardException r) {
            throw unwrap(r);
          }
          arg = MemberHandles.args(titleKey, l3, new Object[]{});
          m = MemberHandles.method(7744277169855907L, l1);
          String dialogTitle;
          try {
            dialogTitle = (String) m.invoke(null, arg);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          String questionKey;
          if (be2) {
            questionKey = decodeString(-1730124000 - -(char) -30015, 1730124000 - (char) -27730, (int) l1);
          } else {
            questionKey = decodeString(-1730124000 - -(char) -30016, -1730124000 - -(char) -28657, (int) l1);
          }
          arg = MemberHandles.args(questionKey, l3, new Object[]{});
          m = MemberHandles.method(7744277169855907L, l1);
          String question;
          try {
            question = (String) m.invoke(null, arg);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          int choice;
          try {
            Frame frame = JOptionPane.getRootFrame();
            // Three buttons; showDialog returns 0, 1 or 2 for the button pressed, or -1 when the
            // dialog is closed.
            String[] buttons = new String[3];
            arg = MemberHandles.args(decodeString(-1730124000 - -(char) -30013, -1730124000 - -16353, (int) l1), l3,
                new Object[0]);
            m = MemberHandles.method(7744277169855907L, l1);
            try {
              buttons[0] = (String) m.invoke(null, arg);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            arg = MemberHandles.args(decodeString(-1730124000 - -(char) -30014, -1730124000 - -16189, (int) l1), l3,
                new Object[0]);
            m = MemberHandles.method(7744277169855907L, l1);
            try {
              buttons[1] = (String) m.invoke(null, arg);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            arg = MemberHandles.args(decodeString(-1730124000 - -(char) -30011, 1730124000 - 23532, (int) l1), l3,
                new Object[0]);
            m = MemberHandles.method(7744277169855907L, l1);
            try {
              buttons[2] = (String) m.invoke(null, arg);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            action.set(Messages.showDialog(frame, question, dialogTitle, buttons, 0, Messages.getErrorIcon()));
            choice = action.get();
            // With a null guard value, only the second button (index 1) goes on to browsing, and
            // be then picks which URL is built; any other choice ends the task without opening
            // anything.
            if (bundles2 == null) {
              if (choice != 1) {
                return;
              }
              choice = be ? 1 : 0;
            }
          } catch (GuardException r) {
            throw unwrap(r);
          }
          String url;
          try {
            // A non-zero choice builds the URL from the product's info and the l5 key, while zero
            // uses the l6 key alone. With a non-null guard value the raw index is used, so -1 and
            // 2 also take the first form.
            if (choice != 0) {
              Object reportHandler = MemberHandles.field(25297736507082765L, l1).get(this);
              arg = MemberHandles.args(l4);
              m = MemberHandles.method(286009131745460L, l1);
              Object productInfo;
              try {
                productInfo = m.invoke(product, arg);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              arg = MemberHandles.args(productInfo, l5);
              m = MemberHandles.method(25049202317443673L, l1);
              try {
                url = (String) m.invoke(reportHandler, arg);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } else {
              Object reportHandler = MemberHandles.field(25297736507082765L, l1).get(this);
              arg = MemberHandles.args(l6);
              m = MemberHandles.method(24950671081635665L, l1);
              try {
                url = (String) m.invoke(reportHandler, arg);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          } catch (GuardException r) {
            throw unwrap(r);
          }
          // Opens the URL in the browser while still inside the event-dispatch-thread task, before
          // the outer method computes its result.
          BrowserUtil.browse(url);
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      // Same mapping as confirmOpenLink. With a null guard value, index 0 gives true and every
      // other index false; otherwise the low bit of the raw index decides, so 1 and -1 give true.
      int a1 = action.get();
      if (bundles == null) {
        a1 = a1 == 0 ? 1 : 0;
      }
      return (a1 & 1) != 0;
    } catch (GuardException r) {
      throw unwrap(r);
    }
  }

  /**
   * Shows a two-button report dialog and may open a URL from the handler. Unlike the other dialog
   * methods it is not wrapped in invokeAndWaitIfNeeded.
   */
  @Override
  public void showReportDialog(AssetOwner product, boolean be, boolean be2, long l) {
    try {
      long l1 = l ^ 0x3f4f5fd233bfL;
      long l2 = l ^ 0x701d662e741aL;
      long l3 = l ^ 0x5f5f3eba3fcaL;
      long l4 = l ^ 0xc520fea02adL;
      long l5 = l ^ 0x21a361a38f8dL;
      CodeWithMeGuestBundle[] bundles = NotificationBridge.getFlowGuard();
      Object[] arg = MemberHandles.args(l1, product, be);
      Method m = MemberHandles.method(5085440369145702023L, l);
      String productName;
      try {
        productName = (String) m.invoke(null, arg);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String titleKey;
      try {
        // Title key choice depends on be, be2, the guard value and the sign of l. With l positive,
        // a null guard value and be set, be2 true takes the first key and false the second; every
        // other case follows the else branch.
        int i = be ? 1 : 0;
        if (l >= 0L && bundles == null && i != 0) {
          int i1 = be2 ? 1 : 0;
          if (l > 0L && i1 != 0) {
            titleKey = decodeString(1175304690 + (char) -696, 1175435760 - (char) -14982, (int) l);
          } else {
            if (l > 0L) {
              // For positive l the flag variable is overwritten with a fixed seed; when l is zero,
              // the flag value itself, 0 or 1, is passed as the seed.
              i1 = 1175304690 + (char) -695;
            }
            titleKey = decodeString(i1, 1175435760 - (char) -7836, (int) l);
          }
        } else {
          if (l >= 0L && bundles == null) {
            i = be2 ? 1 : 0;
          }
          // In this branch the flag is be2 only when l is non-negative and the guard value is
          // null; otherwise it stays be. When l is not positive, the flag value is passed as the
          // seed at the last step.
          if (l > 0L && i != 0) {
            titleKey = decodeString(1175304690 + (char) -698, 1175304690 + (char) -7490, (int) l);
          } else {
            if (l > 0L) {
              i = 1175304690 + (char) -697;
            }
            titleKey = decodeString(i, 1175304690 + (char) -2637, (int) l);
          }
        }
      } catch (GuardException r) {
        throw unwrap(r);
      }
      arg = MemberHandles.args(titleKey, l2, new Object[]{});
      m = MemberHandles.method(5102764667037424488L, l);
      String dialogTitle;
      try {
        dialogTitle = (String) m.invoke(null, arg);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The question key follows the same pattern, except that the second branch tests l >= 0
      // where the title tests l > 0.
      String questionKey;
      try {
        int i = be ? 1 : 0;
        if (l >= 0L && bundles == null && i != 0) {
          int i1 = be2 ? 1 : 0;
          if (l > 0L && i1 != 0) {
            questionKey = decodeString(1175304690 + (char) -692, 1175435760 - (char) -7387, (int) l);
          } else {
            if (l > 0L) {
              i1 = 1175304690 + (char) -691;
            }
            questionKey = decodeString(i1, 1175304690 + (char) -4876, (int) l);
          }
        } else {
          if (l >= 0L && bundles == null) {
            i = be2 ? 1 : 0;
          }
          if (l >= 0L && i != 0) {
            questionKey = decodeString(1175304690 + (char) -694, 1175435760 - (char) -12288, (int) l);
          } else {
            if (l >= 0L) {
              i = 1175304690 + (char) -693;
            }
            questionKey = decodeString(i, 1175304690 + (char) -11749, (int) l);
          }
        }
      } catch (GuardException r) {
        throw unwrap(r);
      }
      arg = MemberHandles.args(questionKey, l2, new Object[]{});
      m = MemberHandles.method(5102764667037424488L, l);
      String question;
      try {
        question = (String) m.invoke(null, arg);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Frame frame = JOptionPane.getRootFrame();
      String[] buttons = new String[2];
      arg = MemberHandles.args(decodeString(1175304690 + (char) -720, 1175304690 + (char) -10757, (int) l), l2,
          new Object[0]);
      m = MemberHandles.method(5102764667037424488L, l);
      try {
        buttons[0] = (String) m.invoke(null, arg);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      arg = MemberHandles.args(decodeString(1175304690 + (char) -719, -1175304690 + -(char) -5648, (int) l), l2,
          new Object[0]);
      m = MemberHandles.method(5102764667037424488L, l);
      try {
        buttons[1] = (String) m.invoke(null, arg);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Called directly, not through invokeAndWaitIfNeeded, so the dialog runs on whichever thread
      // called this method.
      int actionCode = Messages.showDialog(frame, question, dialogTitle, buttons, 0, Messages.getErrorIcon());
      try {
        // With l non-negative and a null guard value, any choice other than the first button
        // returns without browsing; the first button then becomes be's 0 or 1, which picks the
        // URL.
        if (l >= 0L && bundles == null) {
          if (actionCode != 0) {
            return;
          }
          actionCode = be ? 1 : 0;
        }
      } catch (GuardException r) {
        throw unwrap(r);
      }
      String url;
      try {
        // A non-zero code builds the URL from the product's info and the l4 key, and zero uses l5
        // alone. With a negative l or a non-null guard value the raw index is used, so 1 and -1
        // take the first form.
        if (actionCode != 0) {
          Object reportHandler = MemberHandles.field(5085349187785985734L, l).get(this);
          arg = MemberHandles.args(l3);
          m = MemberHandles.method(5100940188941354623L, l);
          Object productInfo;
          try {
            productInfo = m.invoke(product, arg);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          arg = MemberHandles.args(l4, productInfo);
          m = MemberHandles.method(5085288751984648642L, l);
          try {
            url = (String) m.invoke(reportHandler, arg);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          Object reportHandler = MemberHandles.field(5085349187785985734L, l).get(this);
          arg = MemberHandles.args(l5);
          m = MemberHandles.method(5085518190585026707L, l);
          try {
            url = (String) m.invoke(reportHandler, arg);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (GuardException r) {
        throw unwrap(r);
      }
      // Reached on every path that did not return early above.
      BrowserUtil.browse(url);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a report subject. With be set, it formats a text whose only parameter is the product
   * name; otherwise it returns a fixed text from another key.
   */
  @Override
  public String buildSubject(AssetOwner product, long l, boolean be) {
    try {
      long l1 = l ^ 0x1fe3acd42f08L;
      long l2 = l ^ 0x50b1952868adL;
      Object[] arg;
      Method m;
      try {
        if (be) {
          String subjectKey = decodeString(-1257747720 - -24735, 1257747720 - 24463, (int) l);
          Object[] params = new Object[1];
          // The product-name lookup receives false for its flag here, whatever be was.
          arg = MemberHandles.args(l1, product, false);
          m = MemberHandles.method(6495384451417799216L, l);
          String productName;
          try {
            productName = (String) m.invoke(null, arg);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          params[0] = productName;
          // params carries the name into the formatting lookup, which fills it into the subject
          // key's text.
          arg = MemberHandles.args(subjectKey, l2, params);
          m = MemberHandles.method(6514326848643008479L, l);
          try {
            return (String) m.invoke(null, arg);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (GuardException r) {
        throw unwrap(r);
      }
      arg = MemberHandles.args(decodeString(-1257747720 - -24734, 1257747720 - 32592, (int) l), l2, new Object[0]);
      m = MemberHandles.method(6514326848643008479L, l);
      try {
        return (String) m.invoke(null, arg);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Uses LONG style with a fixed English locale, so the month is spelled out the same way whatever
   * the default locale is.
   */
  private static String formatDate(Date date) {
    return DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH).format(date);
  }

  /**
   * Returns the report body from the handler. With be set, the body is built from the product's
   * info and the l2 key; otherwise from the l3 key alone.
   */
  @Override
  public String buildBody(AssetOwner product, boolean be, long l) {
    try {
      long l1 = l ^ 0x3b8b8d858cb0L;
      long l2 = l ^ 0x6886bcd5b1d7L;
      long l3 = l ^ 0x4577d29c3cf7L;
      Object[] arg;
      Method m;
      try {
        if (be) {
          // The handler is read through a field lookup on every call rather than kept in a local
          // variable between calls.
          Object reportHandler = MemberHandles.field(-727138993267688004L, l).get(this);
          arg = MemberHandles.args(l1);
          m = MemberHandles.method(-743011716242950907L, l);
          Object productInfo;
          try {
            productInfo = m.invoke(product, arg);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          arg = MemberHandles.args(l2, productInfo);
          m = MemberHandles.method(-727058686816939336L, l);
          try {
            return (String) m.invoke(reportHandler, arg);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (GuardException r) {
        throw unwrap(r);
      }
      Object reportHandler = MemberHandles.field(-727138993267688004L, l).get(this);
      arg = MemberHandles.args(l3);
      m = MemberHandles.method(-727042112098128919L, l);
      try {
        return (String) m.invoke(reportHandler, arg);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns the stored handler through a field lookup keyed by l; a failing lookup is rethrown
   * unchecked.
   */
  @Override
  public ReportHandler getHandler(long l) {
    try {
      return (ReportHandler) MemberHandles.field(8596146753598734111L, l).get(this);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns a product name. With be set, the name comes from product; otherwise it is the
   * application's full product name. A null result with a null guard value falls back to asking
   * product.
   */
  private static String getProductName(long l, AssetOwner product, boolean be) {
    try {
      long l1 = l ^ 0x27eeafbf568fL;
      CodeWithMeGuestBundle[] bundles = NotificationBridge.getFlowGuard();
      String productName;
      try {
        if (be) {
          Object[] arg = MemberHandles.args(l1);
          Method m = MemberHandles.method(8464433594108514246L, l);
          try {
            productName = (String) m.invoke(product, arg);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          productName = ApplicationNamesInfo.getInstance().getFullProductName();
        }
      } catch (GuardException r) {
        throw unwrap(r);
      }
      String fullProductName = productName;
      try {
        // The fallback runs only when the name is null and the guard value is null. Example:
        // be=false with a null full product name leads to the product lookup below, but a non-null
        // guard value returns the null as is.
        if (bundles != null || fullProductName != null) {
          return fullProductName;
        }
      } catch (GuardException r) {
        throw unwrap(r);
      }
      Object[] arg = MemberHandles.args(l1);
      Method m = MemberHandles.method(8464433594108514246L, l);
      try {
        return (String) m.invoke(product, arg);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns the exception unchanged; callers write throw unwrap(r), so the GuardException leaves
   * exactly as it was caught.
   */
  private static GuardException unwrap(GuardException proxyException) {
    return proxyException;
  }

  /**
   * Returns the table string for an index computed from seed and keyB, decoding it on first use
   * and reusing the cached copy afterwards. Once an index is cached, later calls with the same
   * index but other keys get the first decoded text. Callers must pass values whose index lands
   * within the 36 entries, or the array access throws.
   */
  private static String decodeString(int seed, int keyA, int keyB) {
    // The table index comes from the seed and the second key; both keys seed the character masks
    int mix = seed ^ keyB ^ ErrorReportDialogs.MASK;
    // Keeps only the low 16 bits; for example, a mix of 0x12340005 gives index 5.
    int i = mix & 0xFFFF;

    // A null slot means the entry has not been decoded yet, so only the first request for an index
    // does the work.
    if (ErrorReportDialogs.decodedCache[i] == null) {
      char[] data = ErrorReportDialogs.strings[i].toCharArray();

      int magic;
      // The low byte of the first character picks a per-entry offset from this switch, and the
      // offset is subtracted from both starting keys.
      switch (data[0] & 0xFF) {
        case 0x00: magic = 0x40; break;
        case 0x01: magic = 0xBD; break;
        case 0x02: magic = 0x37; break;
        case 0x03: magic = 0xE5; break;
        case 0x04: magic = 0x52; break;
        case 0x05: magic = 0x56; break;
        case 0x06: magic = 0xCE; break;
        case 0x07: magic = 0x8C; break;
        case 0x08: magic = 0x7C; break;
        case 0x09: magic = 0xB9; break;
        case 0x0A: magic = 0x6E; break;
        case 0x0B: magic = 0x11; break;
        case 0x0C: magic = 0xDC; break;
        case 0x0D: magic = 0xA8; break;
        case 0x0E: magic = 0xE9; break;
        case 0x0F: magic = 0x5D; break;
        case 0x10: magic = 0x51; break;
        case 0x11: magic = 0x83; break;
        case 0x12: magic = 0xBE; break;
        case 0x13: magic = 0xAC; break;
        case 0x14: magic = 0x80; break;
        case 0x15: magic = 0x89; break;
        case 0x16: magic = 0xA3; break;
        case 0x17: magic = 0xE2; break;
        case 0x18: magic = 0x32; break;
        case 0x19: magic = 0x2C; break;
        case 0x1A: magic = 0x54; break;
        case 0x1B: magic = 0x14; break;
        case 0x1C: magic = 0x99; break;
        case 0x1D: magic = 0xF4; break;
        case 0x1E: magic = 0x57; break;
        case 0x1F: magic = 0xD9; break;
        case 0x20: magic = 0x3D; break;
        case 0x21: magic = 0x8E; break;
        case 0x22: magic = 0x12; break;
        case 0x23: magic = 0x3E; break;
        case 0x24: magic = 0xEF; break;
        case 0x25: magic = 0x78; break;
        case 0x26: magic = 0xB5; break;
        case 0x27: magic = 0xD7; break;
        case 0x28: magic = 0xC4; break;
        case 0x29: magic = 0x3A; break;
        case 0x2A: magic = 0x29; break;
        case 0x2B: magic = 0x24; break;
        case 0x2C: magic = 0x71; break;
        case 0x2D: magic = 0x3B; break;
        case 0x2E: magic = 0x5F; break;
        case 0x2F: magic = 0x41; break;
        case 0x30: magic = 0x60; break;
        case 0x31: magic = 0xDF; break;
        case 0x32: magic = 0x48; break;
        case 0x33: magic = 0x4C; break;
        case 0x34: magic = 0xCC; break;
        case 0x35: magic = 0x25; break;
        case 0x36: magic = 0x2B; break;
        case 0x37: magic = 0xBA; break;
        case 0x38: magic = 0x8B; break;
        case 0x39: magic = 0x03; break;
        case 0x3A: magic = 0x2A; break;
        case 0x3B: magic = 0xAA; break;
        case 0x3C: magic = 0x75; break;
        case 0x3D: magic = 0xED; break;
        case 0x3E: magic = 0x59; break;
        case 0x3F: magic = 0x21; break;
        case 0x40: magic = 0x2D; break;
        case 0x41: magic = 0xCD; break;
        case 0x42: magic = 0xDA; break;
        case 0x43: magic = 0xAD; break;
        case 0x44: magic = 0x63; break;
        case 0x45: magic = 0x26; break;
        case 0x46: magic = 0x62; break;
        case 0x47: magic = 0x1C; break;
        case 0x48: magic = 0x53; break;
        case 0x49: magic = 0x68; break;
        case 0x4A: magic = 0xB2; break;
        case 0x4B: magic = 0xFC; break;
        case 0x4C: magic = 0x9B; break;
        case 0x4D: magic = 0xB3; break;
        case 0x4E: magic = 0xD0; break;
        case 0x4F: magic = 0x39; break;
        case 0x50: magic = 0x76; break;
        case 0x51: magic = 0xA1; break;
        case 0x52: magic = 0x6C; break;
        case 0x53: magic = 0xF6; break;
        case 0x54: magic = 0xD6; break;
        case 0x55: magic = 0x9C; break;
        case 0x56: magic = 0xC8; break;
        case 0x57: magic = 0x05; break;
        case 0x58: magic = 0xC9; break;
        case 0x59: magic = 0xAB; break;
        case 0x5A: magic = 0x06; break;
        case 0x5B: magic = 0xA2; break;
        case 0x5C: magic = 0x4E; break;
        case 0x5D: magic = 0x81; break;
        case 0x5E: magic = 0xB7; break;
        case 0x5F: magic = 0xF9; break;
        case 0x60: magic = 0xF5; break;
        case 0x61: magic = 0x19; break;
        case 0x62: magic = 0x85; break;
        case 0x63: magic = 0x9A; break;
        case 0x64: magic = 0xF7; break;
        case 0x65: magic = 0x7A; break;
        case 0x66: magic = 0x7B; break;
        case 0x67: magic = 0x6B; break;
        case 0x68: magic = 0xA0; break;
        case 0x69: magic = 0x46; break;
        case 0x6A: magic = 0x04; break;
        case 0x6B: magic = 0xA5; break;
        case 0x6C: magic = 0xD2; break;
        case 0x6D: magic = 0xB4; break;
        case 0x6E: magic = 0x92; break;
        case 0x6F: magic = 0xC7; break;
        case 0x70: magic = 0x13; break;
        case 0x71: magic = 0xBF; break;
        case 0x72: magic = 0x0D; break;
        case 0x73: magic = 0x44; break;
        case 0x74: magic = 0x38; break;
        case 0x75: magic = 0x91; break;
        case 0x76: magic = 0x93; break;
        case 0x77: magic = 0xCA; break;
        case 0x78: magic = 0x6F; break;
        case 0x79: magic = 0x27; break;
        case 0x7A: magic = 0x07; break;
        case 0x7B: magic = 0x4F; break;
        case 0x7C: magic = 0xBC; break;
        case 0x7D: magic = 0x98; break;
        case 0x7E: magic = 0x86; break;
        case 0x7F: magic = 0x9F; break;
        case 0x80: magic = 0x74; break;
        case 0x81: magic = 0x34; break;
        case 0x82: magic = 0x87; break;
        case 0x83: magic = 0x1B; break;
        case 0x84: magic = 0xD1; break;
        case 0x85: magic = 0x70; break;
        case 0x86: magic = 0x82; break;
        case 0x87: magic = 0x90; break;
        case 0x88: magic = 0xCF; break;
        case 0x89: magic = 0x23; break;
        case 0x8A: magic = 0xFB; break;
        case 0x8B: magic = 0x3F; break;
        case 0x8C: magic = 0x67; break;
        case 0x8D: magic = 0x88; break;
        case 0x8E: magic = 0xE6; break;
        case 0x8F: magic = 0xC2; break;
        case 0x90: magic = 0x49; break;
        case 0x91: magic = 0x9E; break;
        case 0x92: magic = 0xEE; break;
        case 0x93: magic = 0x8D; break;
        case 0x94: magic = 0x1E; break;
        case 0x95: magic = 0x45; break;
        case 0x96: magic = 0x7F; break;
        case 0x97: magic = 0xB8; break;
        case 0x98: magic = 0x64; break;
        case 0x99: magic = 0x61; break;
        case 0x9A: magic = 0x3C; break;
        case 0x9B: magic = 0xAE; break;
        case 0x9C: magic = 0x02; break;
        case 0x9D: magic = 0xEC; break;
        case 0x9E: magic = 0x4D; break;
        case 0x9F: magic = 0x20; break;
        case 0xA0: magic = 0x47; break;
        case 0xA1: magic = 0xA4; break;
        case 0xA2: magic = 0x0F; break;
        case 0xA3: magic = 0x84; break;
        case 0xA4: magic = 0x1A; break;
        case 0xA5: magic = 0x5A; break;
        case 0xA6: magic = 0xDE; break;
        case 0xA7: magic = 0x35; break;
        case 0xA8: magic = 0x4A; break;
        case 0xA9: magic = 0x5E; break;
        case 0xAA: magic = 0xE1; break;
        case 0xAB: magic = 0xD3; break;
        case 0xAC: magic = 0x01; break;
        case 0xAD: magic = 0x95; break;
        case 0xAE: magic = 0xA6; break;
        case 0xAF: magic = 0x0C; break;
        case 0xB0: magic = 0x42; break;
        case 0xB1: magic = 0xDD; break;
        case 0xB2: magic = 0x55; break;
        case 0xB3: magic = 0xE3; break;
        case 0xB4: magic = 0x36; break;
        case 0xB5: magic = 0x22; break;
        case 0xB6: magic = 0xEB; break;
        case 0xB7: magic = 0xA9; break;
        case 0xB8: magic = 0x0E; break;
        case 0xB9: magic = 0x73; break;
        case 0xBA: magic = 0xE8; break;
        case 0xBB: magic = 0xB1; break;
        case 0xBC: magic = 0xDB; break;
        case 0xBD: magic = 0x30; break;
        case 0xBE: magic = 0x97; break;
        case 0xBF: magic = 0xB6; break;
        case 0xC0: magic = 0x6D; break;
        case 0xC1: magic = 0x09; break;
        case 0xC2: magic = 0xF0; break;
        case 0xC3: magic = 0xE0; break;
        case 0xC4: magic = 0x96; break;
        case 0xC5: magic = 0x50; break;
        case 0xC6: magic = 0x79; break;
        case 0xC7: magic = 0x6A; break;
        case 0xC8: magic = 0x94; break;
        case 0xC9: magic = 0x4B; break;
        case 0xCA: magic = 0x8A; break;
        case 0xCB: magic = 0xFA; break;
        case 0xCC: magic = 0x5C; break;
        case 0xCD: magic = 0x28; break;
        case 0xCE: magic = 0x1D; break;
        case 0xCF: magic = 0x66; break;
        case 0xD0: magic = 0xD8; break;
        case 0xD1: magic = 0xD5; break;
        case 0xD2: magic = 0xEA; break;
        case 0xD3: magic = 0x0B; break;
        case 0xD4: magic = 0xF1; break;
        case 0xD5: magic = 0x77; break;
        case 0xD6: magic = 0xA7; break;
        case 0xD7: magic = 0xCB; break;
        case 0xD8: magic = 0xFF; break;
        case 0xD9: magic = 0x1F; break;
        case 0xDA: magic = 0x43; break;
        case 0xDB: magic = 0x2F; break;
        case 0xDC: magic = 0xC1; break;
        case 0xDD: magic = 0x18; break;
        case 0xDE: magic = 0x58; break;
        case 0xDF: magic = 0xC6; break;
        case 0xE0: magic = 0xF8; break;
        case 0xE1: magic = 0x69; break;
        case 0xE2: magic = 0x10; break;
        case 0xE3: magic = 0x8F; break;
        case 0xE4: magic = 0x7D; break;
        case 0xE5: magic = 0xBB; break;
        case 0xE6: magic = 0x15; break;
        case 0xE7: magic = 0xC5; break;
        case 0xE8: magic = 0x9D; break;
        case 0xE9: magic = 0xFE; break;
        case 0xEA: magic = 0xF3; break;
        case 0xEB: magic = 0x0A; break;
        case 0xEC: magic = 0x65; break;
        case 0xED: magic = 0xAF; break;
        case 0xEE: magic = 0x72; break;
        case 0xEF: magic = 0x00; break;
        case 0xF0: magic = 0x17; break;
        case 0xF1: magic = 0xE4; break;
        case 0xF2: magic = 0xF2; break;
        case 0xF3: magic = 0xD4; break;
        case 0xF4: magic = 0xC3; break;
        case 0xF5: magic = 0x5B; break;
        case 0xF6: magic = 0x16; break;
        case 0xF7: magic = 0x31; break;
        case 0xF8: magic = 0x7E; break;
        case 0xF9: magic = 0x33; break;
        case 0xFA: magic = 0xE7; break;
        case 0xFB: magic = 0x2E; break;
        case 0xFC: magic = 0x08; break;
        case 0xFD: magic = 0xB0; break;
        case 0xFE: magic = 0xFD; break;
        default:   magic = 0xC0; break;
      }

      // k1 starts as the low byte of keyA ^ keyB minus the offset, wrapped into 0..255. Example: a
      // low byte of 16 with an offset of 64 gives 16 - 64 + 256 = 208.
      int k1 = (keyA ^ keyB) & 0xFF;
      k1 = k1 - magic;
      if (k1 < 0) k1 = k1 + 256;

      // k2 uses the next byte of keyA ^ keyB and is wrapped the same way.
      int k2 = ((keyA ^ keyB) & 0xFFFF) >>> 8;
      k2 = k2 - magic;
      if (k2 < 0) k2 = k2 + 256;

      // Even positions are XORed with k1 and odd positions with k2, including the first character.
      // After each character, its key is rotated right by three bits within a byte and XORed with
      // the decoded character, so each character depends on the earlier decoded characters of the
      // same parity.
      for (int i2 = 0; i2 < data.length; i2++) {
        switch (i2 % 2) {
          case 0:
            data[i2] ^= k1;
            k1 = (((k1 >>> 0x03) | (k1 << 5)) ^ data[i2]) & 0xFF;
            break;
          case 1:
            data[i2] ^= k2;
            k2 = (((k2 >>> 0x03) | (k2 << 5)) ^ data[i2]) & 0xFF;
            break;
        }
      }

      // Interned and cached. Two threads that decode the same index at the same time each store an
      // equal string.
      ErrorReportDialogs.decodedCache[i] = new String(data).intern();
    }

    return ErrorReportDialogs.decodedCache[i];
  }

  /**
   * Mixed into every index computation in decodeString.
   */
  private static final int MASK = 0xfffff0f6;

  /**
   * Decoded strings storage.
   */
  private static final String[] decodedCache;
  /**
   * Encoded entries filled by the static initializer; decodeString indexes into this array and
   * keeps its results in decodedCache, which has the same length.
   */
  private static final String[] strings;

  // Unpacks the length-prefixed string table, first part with key 82, second part with key 50
  static {
    // Holds exactly 36 entries; the loop writes one entry per part and would throw if the data
    // held more.
    String[] decoded = new String[36];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    // Length of the first entry; the length of every later entry is the character stored just
    // before it.
    int partLength = '<';
    // pos starts at -1, so the increment at the top of the loop lands on 0 for the first entry and
    // skips the length character before every later entry.
    int pos = -1;
    int key = 82;
    boolean lastPart = false;
    while (true) {
      pos++;
      char[] cs = data.substring(pos, pos + partLength).toCharArray();
      int j = 0;
      do {
        int mask;
        // The mask cycles with period 7 and is XORed together with key. For example, j=8 uses the
        // case-1 mask, and with key 82 position 0 uses 82 ^ 75 = 25.
        switch (j % 7) {
          case 0:
            mask = 75;
            break;
          case 1:
            mask = 79;
            break;
          case 2:
            mask = 43;
            break;
          case 3:
            mask = 57;
            break;
          case 4:
            mask = 59;
            break;
          case 5:
            mask = 21;
            break;
          default:
            mask = 46;
            break;
        }
        cs[j] = (char) (cs[j] ^ (key ^ mask));
        j++;
      } while (j < cs.length);
      decoded[count++] = new String(cs).intern();
      // Advances past the entry; if data remains, the character there is the next entry's length.
      if ((pos += partLength) < dataLength) {
        partLength = data.charAt(pos);
        continue;
      }
      if (lastPart) {
        break;
      }
      // After the first part is used up, the same loop runs once more over a second part with its
      // own first length and key; lastPart ends the loop when that part is used up too.
      data = "";
      dataLength = ""
          .length();
      partLength = '\u001c';
      pos = -1;
      key = 50;
      lastPart = true;
    }

    strings = decoded;
    // Starts empty; decodeString fills each slot on first use.
    decodedCache = new String[36];
  }

  /**
   * The unchecked cast to T, inferred as RuntimeException at call sites, lets checked exceptions
   * be thrown without a throws clause. The method never returns; its RuntimeException return type
   * only lets callers write throw sneakyThrow(t) to end a code path.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }

}
