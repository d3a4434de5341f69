/*
 * Runs one license activation step for an application action. It first calls a method with the
 * argument false on an object held by the task's LicenseService. It then turns the error kept in a
 * Ref into a user-facing message; for a failed ticket whose reuse is allowed, it instead requests
 * a new license and stores the result in a second Ref. Next it asks the service whether to apply
 * that license. If so, it applies and saves it, resets the activation view, and either raises an
 * error notification or shows the view. If not, it only reports two values read from the license,
 * which is also all that activateById does. Every field read and method call goes through
 * MemberHandles with keys derived from a seed, and strings come from a table that the static
 * initializer fills and decodeString decodes on demand.
 */
package com.intellij.ide.session;

import com.intellij.base.rpc.errors.CallFailedException;
import com.intellij.ide.licensing.FileService;
import com.intellij.ide.licensing.StoredLicense;
import com.intellij.ide.codewithme.client.ApplicationAction;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.util.Ref;
import com.jetbrains.codeWithMe.model.MemberHandles;
import com.jetbrains.shared.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Fields and methods are reached through MemberHandles by numeric key.
class LicenseActivationTask implements ApplicationAction {
  /**
   * All five instance fields are final and set once by the constructor. activate and activateById
   * never name them; they read them only through MemberHandles by numeric key.
   */
  final Ref errorRef;
  final boolean allowOldTicketReuse;
  final String serverUrl;
  final Ref newLicenseRef;
  final LicenseService licenseService;
  /**
   * Chunks cut by the static initializer, in the order they occur in the source text. decodeString
   * indexes them by slot.
   */
  private static final String[] encodedStrings;
  /**
   * Per-slot cache filled by decodeString. A null entry means that slot has not been decoded yet.
   * The initializer creates it with the same three slots as the strings array.
   */
  private static final String[] decodedStrings;

  // Fills the encoded string table.
  static {
    // Collects the chunks in order; index counts how many have been stored so far.
    String[] strings = new String[3];
    int index = 0;
    // encoded is the packed source text and length its size. Each chunk is followed by one char
    // that gives the next chunk's length; the first chunk's length is the literal 'P', which is
    // 80.
    String encoded = "";
    int length = "".length();
    char chunkLength = 'P';
    // Starts at -1 because each outer pass increments offset before reading. On later passes the
    // same increment steps over the length char that ended the previous chunk.
    int offset = -1;
    chunks:
    while (true) {
      offset++;
      // Copies one chunk into a char array so it can be transformed in place before being turned
      // back into a string.
      char[] chunk = encoded.substring(offset, offset + chunkLength).toCharArray();
      int chunkSize = chunk.length;
      int position = 0;
      int remaining = chunkSize;
      char[] target = chunk;
      // Every char is XORed with this fixed key 96 combined with a mix value chosen by the char's
      // position.
      int baseKey = 96;
      int state;
      // A chunk of one char or fewer starts in the transform state. A longer chunk starts in the
      // limit check, which sends it to the transform state with position 0. Either way, each char
      // is transformed exactly once before the chunk is finished.
      if (chunkSize <= 1) {
        state = 0;
      } else {
        state = 1;
      }
      // Two-state loop: state 0 transforms the char at position and advances position by one, and
      // state 1 either finishes the chunk or returns to state 0.
      while (true) {
        if (state == 0) {
          int key = baseKey;
          char[] source = target;
          int slot = position;
          // baseKey is 96 and never 0, so this inner loop always exits after handling a single
          // char.
          while (true) {
            char[] output = source;
            int outputSlot = slot;
            int outputKey = key;
            char original = source[slot];
            int mix;
            // The mix value repeats with period 7. For example, position 0 uses 96 ^ 28 = 124, and
            // position 8 (8 % 7 = 1) uses 96 ^ 5 = 101.
            switch (position % 7) {
              case 0:
                mix = 28;
                break;
              case 1:
                mix = 5;
                break;
              case 2:
                mix = 126;
                break;
              case 3:
                mix = 102;
                break;
              case 4:
                mix = 3;
                break;
              case 5:
                mix = 43;
                break;
              default:
                mix = 82;
                break;
            }
            output[outputSlot] = (char) (original ^ (outputKey ^ mix));
            position++;
            if (baseKey != 0) {
              break;
            }
            key = baseKey;
            source = target;
            slot = baseKey;
          }
          state = 1;
          continue;
        }
        // State 1: the chunk is complete once position reaches the chunk's length.
        int limit = remaining;
        remaining = limit;
        if (limit <= position) {
          // Interned so that equal strings share one instance, matching how decodeString stores
          // its results.
          String decoded = new String(target).intern();
          strings[index++] = decoded;
          // Moves offset just past the chunk. If text remains, the char there becomes the next
          // chunk length and the outer loop's increment steps past it.
          if ((offset += chunkLength) < length) {
            chunkLength = encoded.charAt(offset);
            break;
          }
          // The tables are published only after the last chunk; decodedStrings starts as three
          // empty cache slots.
          encodedStrings = strings;
          decodedStrings = new String[3];
          break chunks;
        }
        state = 0;
      }
    }
  }

  /**
   * Only stores the collaborators and options; no service call happens until activate or
   * activateById runs.
   */
  LicenseActivationTask(LicenseService licenseService, Ref errorRef, boolean allowOldTicketReuse, String serverUrl, Ref newLicenseRef) {
    this.licenseService = licenseService;
    this.errorRef = errorRef;
    this.allowOldTicketReuse = allowOldTicketReuse;
    this.serverUrl = serverUrl;
    this.newLicenseRef = newLicenseRef;
  }

  /**
   * Labeled blocks stand in for if/else here: a break jumps to the end of the named block, so each
   * label marks where a branch continues. Every branch also tests activeFlags; the comments
   * describe the path taken when it is null.
   */
  @Override
  public void activate(Application application) {
    try {
      // Each per-call key below is this seed XORed with a fixed constant and is passed as an extra
      // argument to the reflected method it belongs to. The same seed also resolves every field
      // and method handle.
      long seed = 129223639372601L;
      long requestKey = seed ^ 0x262ce21348ddL;
      long errorTextKey = seed ^ 0x1ff1c2cf05f3L;
      long bundleKey = seed ^ 0x7c83e6c020e7L;
      long detailKey = seed ^ 0x7e41c1eeac27L;
      long formatKey = seed ^ 0x12aed3e3f903L;
      long checkKey = seed ^ 0x7728070b7ac8L;
      long applyKey = seed ^ 0x410c3f1f6c7cL;
      long resetKey = seed ^ 0x1d98019c9676L;
      long saveKey = seed ^ 0x228c511a8346L;
      long notifyKey = seed ^ 0x1112664ecaf4L;
      long fileCheckKey = seed ^ 0x7f5262efb7faL;
      long storedKey = seed ^ 0x197d93ee9ec6L;
      long showKey = seed ^ 0x29c6cf87b0f1L;
      long readKey = seed ^ 0x48bcf68563d7L;
      long packedKey = seed ^ 0x1fcccb9a9c4bL;
      // packedKey is split into bits 32 to 63, bits 16 to 31 and bits 0 to 15. For example,
      // 0x1234_5678_9ABC gives 0x1234, 0x5678 and 0x9ABC; the two low parts are later narrowed to
      // short.
      int packedHigh = (int) (packedKey >>> 32);
      int packedMid = (int) (packedKey << 32 >>> 48);
      int packedLow = (int) (packedKey << 48 >>> 48);
      long reportKey = seed ^ 0x1b53cef33c9dL;
      // Reads the object that is later cast to LicenseService, then one of its fields, and invokes
      // a method on that field's value with the single argument false before any error handling
      // starts.
      Object ownerService = MemberHandles.field(1252897828228810884L, seed).get(this);
      Object ownerState = MemberHandles.field(1336013052107969390L, seed).get(ownerService);
      Object[] stateArgs = MemberHandles.args(false);
      Method stateMethod = MemberHandles.method(1331456297893210557L, seed);
      try {
        stateMethod.invoke(ownerState, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Current error, read from a Ref field. If the Ref holds null, none of the instanceof tests
      // match, so the handled block ends with errorMessage still null.
      ErrorCodes error = (ErrorCodes) ((Ref) MemberHandles.field(1253084889911468277L, seed).get(this)).get();
      // Each later branch tests activeFlags; a non-null array sends control to the other target of
      // those breaks.
      int[] flags = ErrorCodes.controlFlags();
      // Stays null unless one of the error cases below builds a message; the later steps treat
      // null as having no error to show.
      String errorMessage = null;
      int[] activeFlags = flags;
      // Error cases are tested in this order: TicketFailedException, TicketBusyException,
      // TicketException, TicketDeniedException. The first match builds errorMessage and leaves the
      // handled block.
      handled: {
        boolean matches;
        busyCheck: {
          notFailed: {
            noReuse: {
              reuseAllowed: {
                RemoteCallException typeCheckFailure;
                try {
                  // This throw never runs. A RemoteCallException that does reach these catches is
                  // handed back unchanged by passThrough and thrown again, and this pattern
                  // repeats throughout the method.
                  if (false) {
                    throw (RemoteCallException) null;
                  }
                  matches = error instanceof TicketFailedException;
                  if (activeFlags != null) {
                    break busyCheck;
                  }
                  try {
                    if (false) {
                      throw (RemoteCallException) null;
                    }
                    // A failed ticket leads to a new license request only when the boolean field
                    // read here is true; otherwise its message is built with no extra detail.
                    if (matches) {
                      if (MemberHandles.field(1252996714867220526L, seed).getBoolean(this)) {
                        break reuseAllowed;
                      }
                      break noReuse;
                    }
                    break notFailed;
                  } catch (RemoteCallException inner) {
                    typeCheckFailure = inner;
                  }
                } catch (RemoteCallException outer) {
                  try {
                    throw passThrough(outer);
                  } catch (RemoteCallException again) {
                    typeCheckFailure = again;
                  }
                }
                throw passThrough(typeCheckFailure);
              }
              // Requests a new license from the LicenseService, passing another field of this plus
              // requestKey. On a RemoteCallException or RequestFailedException the result stays
              // null and the exception's text is kept for the message.
              AssetEntry newLicense = null;
              String requestError = null;
              try {
                Object owner = MemberHandles.field(1252897828228810884L, seed).get(this);
                Object[] requestArgs = MemberHandles.args(MemberHandles.field(1252673187816129539L,
                    seed).get(this), requestKey);
                Method requestMethod = MemberHandles.method(1339466548417151662L, seed);
                try {
                  newLicense = (AssetEntry) requestMethod.invoke(owner, requestArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (RemoteCallException callError) {
                Object[] messageArgs = MemberHandles.noArgs();
                Method messageMethod = MemberHandles.method(1252589543117184243L, seed);
                try {
                  requestError = (String) messageMethod.invoke(callError, messageArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (RequestFailedException requestFailure) {
                requestError = requestFailure.getMessage();
              }
              ((Ref) MemberHandles.field(1252804091642936078L, seed).get(this)).set(newLicense);
              // Only a failed request produces a message; a successful request leaves errorMessage
              // null and counts as no error.
              if (newLicense == null) {
                Object[] textArgs = MemberHandles.args(error, errorTextKey, requestError);
                Method textMethod = MemberHandles.method(1335710563071759606L, seed);
                try {
                  errorMessage = (String) textMethod.invoke(null, textArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              break handled;
            }
            // Reuse not allowed: the message is built by the same static text method, with null in
            // place of a detail string.
            Object[] textArgs = MemberHandles.args(error, errorTextKey, null);
            Method textMethod = MemberHandles.method(1335710563071759606L, seed);
            try {
              errorMessage = (String) textMethod.invoke(null, textArgs);
              break handled;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // Reached when the error is not a TicketFailedException.
          matches = error instanceof TicketBusyException;
        }
        exceptionCheck: {
          notBusy: {
            try {
              if (false) {
                throw (RemoteCallException) null;
              }
              if (activeFlags != null) {
                break exceptionCheck;
              }
              if (!matches) {
                break notBusy;
              }
            } catch (RemoteCallException e) {
              throw passThrough(e);
            }
            // Busy case: the detail is a localized string looked up by a decoded table entry with
            // an empty argument array. It is combined with the error by the same static text
            // method, and handled is left.
            Object[] bundleArgs = MemberHandles.args(decodeString(958383840 - (char) -27561,
                958383840 - (char) -27647, (int) seed), bundleKey, new Object[0]);
            Method bundleMethod = MemberHandles.method(1309885531202539413L, seed);
            Object localized;
            try {
              localized = bundleMethod.invoke(null, bundleArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] textArgs = MemberHandles.args(error, errorTextKey, localized);
            Method textMethod = MemberHandles.method(1335710563071759606L, seed);
            try {
              errorMessage = (String) textMethod.invoke(null, textArgs);
              break handled;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // Not busy: the next case tested is TicketException.
          matches = error instanceof TicketException;
        }
        ErrorCodes candidate;
        asDenied: {
          deniedCheck: {
            notTicketError: {
              try {
                if (false) {
                  throw (RemoteCallException) null;
                }
                if (activeFlags != null) {
                  break deniedCheck;
                }
                if (!matches) {
                  break notTicketError;
                }
              } catch (RemoteCallException e) {
                throw passThrough(e);
              }
              // Same pattern as the busy case, but using a different string-table entry for the
              // localized detail.
              Object[] bundleArgs = MemberHandles.args(decodeString(958383840 - (char) -27560,
                  -958383840 - -(char) -29653, (int) seed), bundleKey, new Object[0]);
              Method bundleMethod = MemberHandles.method(1309885531202539413L, seed);
              Object localized;
              try {
                localized = bundleMethod.invoke(null, bundleArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] textArgs = MemberHandles.args(error, errorTextKey, localized);
              Method textMethod = MemberHandles.method(1335710563071759606L, seed);
              try {
                errorMessage = (String) textMethod.invoke(null, textArgs);
                break handled;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            try {
              if (false) {
                throw (RemoteCallException) null;
              }
              // Neither busy nor a plain ticket error: the last case tested is
              // TicketDeniedException.
              candidate = error;
              if (activeFlags != null) {
                break asDenied;
              }
              matches = candidate instanceof TicketDeniedException;
            } catch (RemoteCallException e) {
              throw passThrough(e);
            }
          }
          // Any other error type leaves errorMessage null and ends the error handling.
          if (!matches) {
            break handled;
          }
          candidate = error;
        }
        // Denied case: the exception's own message and details fetched from it through a reflected
        // method are merged by a static format method into errorMessage.
        TicketDeniedException denied = (TicketDeniedException) candidate;
        String message = denied.getMessage();
        Object[] detailArgs = MemberHandles.args(detailKey);
        Method detailMethod = MemberHandles.method(1339736178724741157L, seed);
        Object details;
        try {
          details = detailMethod.invoke(denied, detailArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] formatArgs = MemberHandles.args(formatKey, message, details);
        Method formatMethod = MemberHandles.method(1252715617466334055L, seed);
        try {
          errorMessage = (String) formatMethod.invoke(null, formatArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Reads the Ref written after the license request. When no request was made, it holds
      // whatever the Ref held before this call, possibly null.
      AssetEntry license = (AssetEntry) ((Ref) MemberHandles.field(1252804091642936078L, seed).get(this)).get();
      RemoteCallException failure;
      RemoteCallException rethrown;
      failed: {
        reportOnly: {
          LicenseService owner;
          afterApply: {
            RemoteCallException applyFailure;
            try {
              // The LicenseService decides here whether the result is applied. False skips
              // straight to the report-only path; true applies the license, even a null one,
              // through the service.
              owner = (LicenseService) MemberHandles.field(1252897828228810884L, seed).get(this);
              if (activeFlags != null) {
                break afterApply;
              }
              Object[] checkArgs = MemberHandles.args(checkKey);
              Method checkMethod = MemberHandles.method(1253498841927787133L, seed);
              LicenseService checked = owner;
              boolean accepted;
              try {
                accepted = (Boolean) checkMethod.invoke(checked, checkArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!accepted) {
                break reportOnly;
              }
            } catch (RemoteCallException checkError) {
              try {
                throw passThrough(checkError);
              } catch (RemoteCallException again) {
                applyFailure = again;
                throw passThrough(applyFailure);
              }
            }
            try {
              Object applyTarget = MemberHandles.field(1252897828228810884L, seed).get(this);
              Object[] applyArgs = MemberHandles.args(applyKey, license);
              Method applyMethod = MemberHandles.method(1298981587277982186L, seed);
              try {
                applyMethod.invoke(applyTarget, applyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Re-read after the apply call so the following steps use the current value of the
              // service field.
              owner = (LicenseService) MemberHandles.field(1252897828228810884L, seed).get(this);
              break afterApply;
            } catch (RemoteCallException applyError) {
              applyFailure = applyError;
            }
            throw passThrough(applyFailure);
          }
          // After applying, a field of the service, later cast to ActivationView, is reset. The
          // notification title is loaded from the string table before the branches below.
          Object view = MemberHandles.field(1337739250782305960L, seed).get(owner);
          Object[] resetArgs = MemberHandles.args(resetKey);
          Method resetMethod = MemberHandles.method(1298000103170513607L, seed);
          try {
            resetMethod.invoke(view, resetArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] titleArgs = MemberHandles.args(decodeString(958383840 - (char) -27563, 958383840 - 28252,
              (int) seed), bundleKey, new Object[0]);
          Method titleMethod = MemberHandles.method(1309885531202539413L, seed);
          String title;
          try {
            title = (String) titleMethod.invoke(null, titleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The nested failure labels pass any RemoteCallException from these steps through
          // passThrough and throw it unchanged at the end of notified.
          notified: {
            RemoteCallException checkFailure;
            RemoteCallException finalFailure;
            checkFailed: {
              RemoteCallException fileServiceFailure;
              fileServiceFailed: {
                RemoteCallException serviceFailure;
                serviceFailed: {
                  RemoteCallException notificationFailure;
                  notificationFailed: {
                    noLicense: {
                      afterSave: {
                        RemoteCallException saveFailure;
                        try {
                          if (false) {
                            throw (RemoteCallException) null;
                          }
                          if (activeFlags != null) {
                            break afterSave;
                          }
                          // With a license, it is saved through the service and then at most a
                          // notification follows. Without one, control goes to the view path
                          // instead.
                          if (license == null) {
                            break noLicense;
                          }
                        } catch (RemoteCallException saveCheckError) {
                          try {
                            throw passThrough(saveCheckError);
                          } catch (RemoteCallException again) {
                            saveFailure = again;
                            throw passThrough(saveFailure);
                          }
                        }
                        try {
                          Object saveTarget = MemberHandles.field(1252897828228810884L,
                              seed).get(this);
                          Object[] saveArgs = MemberHandles.args(license, saveKey);
                          Method saveMethod = MemberHandles.method(1336702189463818312L,
                              seed);
                          try {
                            saveMethod.invoke(saveTarget, saveArgs);
                            break afterSave;
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                        } catch (RemoteCallException saveError) {
                          saveFailure = saveError;
                        }
                        throw passThrough(saveFailure);
                      }
                      // No message means nothing to notify. Otherwise the header becomes the
                      // localized title and the body is errorMessage, shown as an ERROR
                      // notification through a static method.
                      String notificationTitle;
                      try {
                        if (false) {
                          throw (RemoteCallException) null;
                        }
                        notificationTitle = errorMessage;
                        if (activeFlags == null) {
                          if (notificationTitle == null) {
                            break notified;
                          }
                          notificationTitle = title;
                        }
                      } catch (RemoteCallException titleError) {
                        throw passThrough(titleError);
                      }
                      NotificationType type = NotificationType.ERROR;
                      String content = errorMessage;
                      String header = notificationTitle;
                      try {
                        Object[] notifyArgs = MemberHandles.args(notifyKey, header, content, type);
                        Method notifyMethod = MemberHandles.method(1239066031797334565L,
                            seed);
                        try {
                          notifyMethod.invoke(null, notifyArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        if (activeFlags == null) {
                          break notified;
                        }
                      } catch (RemoteCallException notifyError) {
                        notificationFailure = notifyError;
                        break notificationFailed;
                      }
                    }
                    // No license: if the service's file-service field holds a FileService and its
                    // check returns true, the call ends without showing anything. In every other
                    // case the activation view is shown.
                    LicenseService serviceOwner;
                    serviceLoaded: {
                      showView: {
                        try {
                          if (false) {
                            throw (RemoteCallException) null;
                          }
                          try {
                            if (false) {
                              throw (RemoteCallException) null;
                            }
                            serviceOwner = (LicenseService) MemberHandles.field(1252897828228810884L,
                                seed).get(this);
                            if (activeFlags != null) {
                              break serviceLoaded;
                            }
                          } catch (RemoteCallException ownerError) {
                            notificationFailure = ownerError;
                            break notificationFailed;
                          }
                          // If the field is not a FileService, the check is skipped entirely and
                          // the view is shown.
                          if (!(MemberHandles.field(1307219971564451070L, seed)
                              .get(serviceOwner) instanceof FileService)) {
                            break showView;
                          }
                        } catch (RemoteCallException serviceError) {
                          serviceFailure = serviceError;
                          break serviceFailed;
                        }
                        try {
                          try {
                            if (false) {
                              throw (RemoteCallException) null;
                            }
                            serviceOwner = (LicenseService) MemberHandles.field(1252897828228810884L,
                                seed).get(this);
                            if (activeFlags != null) {
                              break serviceLoaded;
                            }
                          } catch (RemoteCallException ownerError) {
                            fileServiceFailure = ownerError;
                            break fileServiceFailed;
                          }
                          FileService fileService = (FileService) MemberHandles.field(1307219971564451070L,
                              seed).get(serviceOwner);
                          Object[] fileCheckArgs = MemberHandles.args(fileCheckKey);
                          Method fileCheckMethod = MemberHandles.method(1253437823928942689L,
                              seed);
                          boolean present;
                          try {
                            present = (Boolean) fileCheckMethod.invoke(fileService, fileCheckArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          if (present) {
                            break notified;
                          }
                        } catch (RemoteCallException fileCheckError) {
                          checkFailure = fileCheckError;
                          break checkFailed;
                        }
                      }
                      try {
                        if (false) {
                          throw (RemoteCallException) null;
                        }
                        // Reloads the service so the view step below reads its view field from the
                        // current object.
                        serviceOwner = (LicenseService) MemberHandles.field(1252897828228810884L, seed)
                            .get(this);
                      } catch (RemoteCallException ownerError) {
                        finalFailure = ownerError;
                        throw passThrough(finalFailure);
                      }
                    }
                    ActivationView activationView;
                    StoredLicense storedLicense;
                    Pair messagePair;
                    try {
                      activationView = (ActivationView) MemberHandles.field(1337739250782305960L, seed)
                          .get(serviceOwner);
                      Object ownerRef = MemberHandles.field(1252897828228810884L, seed)
                          .get(this);
                      Object fileServiceRef = MemberHandles.field(1307219971564451070L, seed)
                          .get(ownerRef);
                      Object[] storedArgs = MemberHandles.args(storedKey);
                      Method storedMethod = MemberHandles.method(1307250669402549511L,
                          seed);
                      try {
                        // The stored license comes from the service's file-service field through a
                        // reflected method keyed by storedKey.
                        storedLicense = (StoredLicense) storedMethod.invoke(fileServiceRef, storedArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      // The view gets a title and message pair only when errorMessage is set; null
                      // tells it there is no error to show.
                      messagePair = errorMessage != null ? new Pair<>(title, errorMessage) : null;
                    } catch (RemoteCallException viewError) {
                      throw passThrough(viewError);
                    }
                    // The view receives the application, the stored license, showKey and the
                    // optional message pair, and this ends the notified block.
                    Object[] showArgs = MemberHandles.args(application, storedLicense, showKey, messagePair);
                    Method showMethod = MemberHandles.method(1306522868391861924L, seed);
                    try {
                      showMethod.invoke(activationView, showArgs);
                      break notified;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  // Failure chain: each label hands the same exception on to the next until it is
                  // finally thrown.
                  try {
                    throw passThrough(notificationFailure);
                  } catch (RemoteCallException again) {
                    serviceFailure = again;
                  }
                }
                try {
                  throw passThrough(serviceFailure);
                } catch (RemoteCallException again) {
                  fileServiceFailure = again;
                }
              }
              try {
                throw passThrough(fileServiceFailure);
              } catch (RemoteCallException again) {
                checkFailure = again;
              }
            }
            try {
              throw passThrough(checkFailure);
            } catch (RemoteCallException again) {
              finalFailure = again;
            }
            throw passThrough(finalFailure);
          }
          try {
            if (false) {
              throw (RemoteCallException) null;
            }
            // Normal end of the apply path; nothing is reported after a license has been applied.
            if (activeFlags == null) {
              return;
            }
          } catch (RemoteCallException returnError) {
            failure = returnError;
            break failed;
          }
        }
        // Report-only path, reached when the service declines to apply. Nothing happens without a
        // license; otherwise two values read from the license are passed with reportKey to a
        // method on the LicenseService.
        try {
          try {
            if (false) {
              throw (RemoteCallException) null;
            }
            if (license == null) {
              return;
            }
          } catch (RemoteCallException licenseError) {
            failure = licenseError;
            break failed;
          }
          Object reportTarget = MemberHandles.field(1252897828228810884L, seed).get(this);
          Object[] readArgs = MemberHandles.args(readKey);
          Method readMethod = MemberHandles.method(1335743608469284878L, seed);
          Object firstPart;
          try {
            firstPart = readMethod.invoke(license, readArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The second value is read with the three parts split from packedKey, narrowed to int,
          // short and short.
          Object[] packedArgs = MemberHandles.args(packedHigh, (short) packedMid, (short) packedLow);
          Method packedMethod = MemberHandles.method(1335444446767789112L, seed);
          Object secondPart;
          try {
            secondPart = packedMethod.invoke(license, packedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] reportArgs = MemberHandles.args(firstPart, reportKey, secondPart);
          Method reportMethod = MemberHandles.method(1337424147002663697L, seed);
          try {
            reportMethod.invoke(reportTarget, reportArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (RemoteCallException reportError) {
          rethrown = reportError;
          throw passThrough(rethrown);
        }
      }
      // Reached only through the failed label; rethrows the captured exception unchanged.
      try {
        throw passThrough(failure);
      } catch (RemoteCallException again) {
        rethrown = again;
      }
      throw passThrough(rethrown);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Runs only the report step of activate, after the same state call with false. Every key and
   * handle is derived from activationKey rather than a fixed seed.
   */
  @Override
  public void activateById(long activationKey) {
    try {
      long readKey = activationKey ^ 0x70f6e0a0938bL;
      long packedKey = activationKey ^ 0x2786ddbf6c17L;
      // Same three-way split as in activate. For example, a packedKey of 0xABCD_0001_0002 gives
      // 0xABCD, 0x0001 and 0x0002.
      int packedHigh = (int) (packedKey >>> 32);
      int packedMid = (int) (packedKey << 32 >>> 48);
      int packedLow = (int) (packedKey << 48 >>> 48);
      long reportKey = activationKey ^ 0x2319d8d6ccc1L;
      Object ownerService = MemberHandles.field(-2216026490694649640L, activationKey).get(this);
      Object ownerState = MemberHandles.field(-2101421254198451406L, activationKey).get(ownerService);
      Object[] stateArgs = MemberHandles.args(false);
      Method stateMethod = MemberHandles.method(-2150908382917928479L, activationKey);
      try {
        stateMethod.invoke(ownerState, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // License read from a Ref field; the handle keys differ from those in activate because they
      // are resolved with activationKey.
      AssetEntry license = (AssetEntry) ((Ref) MemberHandles.field(-2216084493147731118L, activationKey).get(this)).get();
      try {
        Object reportTarget = license;
        // For a non-negative key, a null license ends the call and the report goes to a field of
        // this. For a negative key there is no null check and the report is invoked on the license
        // itself.
        if (activationKey >= 0L) {
          if (reportTarget == null) {
            return;
          }
          reportTarget = MemberHandles.field(-2216026490694649640L, activationKey).get(this);
        }
        Object[] readArgs = MemberHandles.args(readKey);
        Method readMethod = MemberHandles.method(-2101566985662195630L, activationKey);
        Object firstPart;
        try {
          firstPart = readMethod.invoke(license, readArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] packedArgs = MemberHandles.args(packedHigh, (short) packedMid, (short) packedLow);
        Method packedMethod = MemberHandles.method(-2101971648873151388L, activationKey);
        Object secondPart;
        try {
          secondPart = packedMethod.invoke(license, packedArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] reportArgs = MemberHandles.args(firstPart, reportKey, secondPart);
        Method reportMethod = MemberHandles.method(-2102261392244845747L, activationKey);
        Object target = reportTarget;
        try {
          reportMethod.invoke(target, reportArgs);
          return;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (CallFailedException failure) {
        throw passThrough(failure);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns its argument unchanged. Callers write throw passThrough(e), so the original exception
   * object is what propagates.
   */
  private static Exception passThrough(Exception exception) {
    return exception;
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decodeString(int id, int keyBits, int seedBits) {
    // The slot is the low 16 bits of id ^ seedBits ^ 0x21b0. It must be 0, 1 or 2, because both
    // tables have three entries.
    int slot = (id ^ seedBits ^ 0x21b0) & 0xffff;
    // Decodes each slot at most once; later calls return the cached interned string.
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      // The first encoded char's low byte picks an offset from a fixed table of 256 values, with
      // default covering 255. For example, low byte 0 gives 1 and low byte 1 gives 25.
      switch (chars[0] & 0xff) {
        case 0: shift = 1; break;
        case 1: shift = 25; break;
        case 2: shift = 79; break;
        case 3: shift = 118; break;
        case 4: shift = 91; break;
        case 5: shift = 252; break;
        case 6: shift = 206; break;
        case 7: shift = 125; break;
        case 8: shift = 56; break;
        case 9: shift = 49; break;
        case 10: shift = 137; break;
        case 11: shift = 147; break;
        case 12: shift = 87; break;
        case 13: shift = 106; break;
        case 14: shift = 27; break;
        case 15: shift = 109; break;
        case 16: shift = 35; break;
        case 17: shift = 161; break;
        case 18: shift = 240; break;
        case 19: shift = 98; break;
        case 20: shift = 99; break;
        case 21: shift = 133; break;
        case 22: shift = 4; break;
        case 23: shift = 88; break;
        case 24: shift = 152; break;
        case 25: shift = 17; break;
        case 26: shift = 246; break;
        case 27: shift = 73; break;
        case 28: shift = 131; break;
        case 29: shift = 190; break;
        case 30: shift = 63; break;
        case 31: shift = 142; break;
        case 32: shift = 204; break;
        case 33: shift = 11; break;
        case 34: shift = 138; break;
        case 35: shift = 116; break;
        case 36: shift = 223; break;
        case 37: shift = 220; break;
        case 38: shift = 58; break;
        case 39: shift = 238; break;
        case 40: shift = 9; break;
        case 41: shift = 100; break;
        case 42: shift = 24; break;
        case 43: shift = 65; break;
        case 44: shift = 241; break;
        case 45: shift = 230; break;
        case 46: shift = 97; break;
        case 47: shift = 174; break;
        case 48: shift = 52; break;
        case 49: shift = 224; break;
        case 50: shift = 227; break;
        case 51: shift = 128; break;
        case 52: shift = 191; break;
        case 53: shift = 90; break;
        case 54: shift = 55; break;
        case 55: shift = 170; break;
        case 56: shift = 37; break;
        case 57: shift = 173; break;
        case 58: shift = 110; break;
        case 59: shift = 104; break;
        case 60: shift = 81; break;
        case 61: shift = 180; break;
        case 62: shift = 28; break;
        case 63: shift = 235; break;
        case 64: shift = 21; break;
        case 65: shift = 113; break;
        case 66: shift = 64; break;
        case 67: shift = 166; break;
        case 68: shift = 247; break;
        case 69: shift = 249; break;
        case 70: shift = 181; break;
        case 71: shift = 155; break;
        case 72: shift = 108; break;
        case 73: shift = 215; break;
        case 74: shift = 144; break;
        case 75: shift = 143; break;
        case 76: shift = 115; break;
        case 77: shift = 89; break;
        case 78: shift = 43; break;
        case 79: shift = 150; break;
        case 80: shift = 129; break;
        case 81: shift = 145; break;
        case 82: shift = 54; break;
        case 83: shift = 225; break;
        case 84: shift = 232; break;
        case 85: shift = 114; break;
        case 86: shift = 178; break;
        case 87: shift = 151; break;
        case 88: shift = 229; break;
        case 89: shift = 176; break;
        case 90: shift = 34; break;
        case 91: shift = 162; break;
        case 92: shift = 126; break;
        case 93: shift = 169; break;
        case 94: shift = 8; break;
        case 95: shift = 253; break;
        case 96: shift = 92; break;
        case 97: shift = 48; break;
        case 98: shift = 59; break;
        case 99: shift = 198; break;
        case 100: shift = 158; break;
        case 101: shift = 205; break;
        case 102: shift = 51; break;
        case 103: shift = 146; break;
        case 104: shift = 251; break;
        case 105: shift = 16; break;
        case 106: shift = 72; break;
        case 107: shift = 233; break;
        case 108: shift = 187; break;
        case 109: shift = 107; break;
        case 110: shift = 69; break;
        case 111: shift = 74; break;
        case 112: shift = 5; break;
        case 113: shift = 86; break;
        case 114: shift = 47; break;
        case 115: shift = 185; break;
        case 116: shift = 182; break;
        case 117: shift = 3; break;
        case 118: shift = 29; break;
        case 119: shift = 120; break;
        case 120: shift = 196; break;
        case 121: shift = 6; break;
        case 122: shift = 23; break;
        case 123: shift = 85; break;
        case 124: shift = 111; break;
        case 125: shift = 7; break;
        case 126: shift = 122; break;
        case 127: shift = 157; break;
        case 128: shift = 148; break;
        case 129: shift = 164; break;
        case 130: shift = 195; break;
        case 131: shift = 119; break;
        case 132: shift = 46; break;
        case 133: shift = 78; break;
        case 134: shift = 250; break;
        case 135: shift = 57; break;
        case 136: shift = 184; break;
        case 137: shift = 60; break;
        case 138: shift = 255; break;
        case 139: shift = 236; break;
        case 140: shift = 41; break;
        case 141: shift = 30; break;
        case 142: shift = 68; break;
        case 143: shift = 103; break;
        case 144: shift = 39; break;
        case 145: shift = 130; break;
        case 146: shift = 18; break;
        case 147: shift = 217; break;
        case 148: shift = 2; break;
        case 149: shift = 221; break;
        case 150: shift = 213; break;
        case 151: shift = 0; break;
        case 152: shift = 32; break;
        case 153: shift = 254; break;
        case 154: shift = 101; break;
        case 155: shift = 10; break;
        case 156: shift = 45; break;
        case 157: shift = 194; break;
        case 158: shift = 44; break;
        case 159: shift = 175; break;
        case 160: shift = 117; break;
        case 161: shift = 134; break;
        case 162: shift = 124; break;
        case 163: shift = 127; break;
        case 164: shift = 159; break;
        case 165: shift = 171; break;
        case 166: shift = 136; break;
        case 167: shift = 42; break;
        case 168: shift = 102; break;
        case 169: shift = 75; break;
        case 170: shift = 228; break;
        case 171: shift = 84; break;
        case 172: shift = 231; break;
        case 173: shift = 156; break;
        case 174: shift = 76; break;
        case 175: shift = 209; break;
        case 176: shift = 71; break;
        case 177: shift = 242; break;
        case 178: shift = 237; break;
        case 179: shift = 197; break;
        case 180: shift = 165; break;
        case 181: shift = 53; break;
        case 182: shift = 177; break;
        case 183: shift = 132; break;
        case 184: shift = 20; break;
        case 185: shift = 40; break;
        case 186: shift = 80; break;
        case 187: shift = 66; break;
        case 188: shift = 201; break;
        case 189: shift = 95; break;
        case 190: shift = 226; break;
        case 191: shift = 248; break;
        case 192: shift = 14; break;
        case 193: shift = 94; break;
        case 194: shift = 210; break;
        case 195: shift = 61; break;
        case 196: shift = 121; break;
        case 197: shift = 154; break;
        case 198: shift = 207; break;
        case 199: shift = 123; break;
        case 200: shift = 203; break;
        case 201: shift = 112; break;
        case 202: shift = 26; break;
        case 203: shift = 239; break;
        case 204: shift = 62; break;
        case 205: shift = 192; break;
        case 206: shift = 105; break;
        case 207: shift = 135; break;
        case 208: shift = 141; break;
        case 209: shift = 50; break;
        case 210: shift = 31; break;
        case 211: shift = 83; break;
        case 212: shift = 172; break;
        case 213: shift = 243; break;
        case 214: shift = 234; break;
        case 215: shift = 189; break;
        case 216: shift = 216; break;
        case 217: shift = 77; break;
        case 218: shift = 245; break;
        case 219: shift = 188; break;
        case 220: shift = 12; break;
        case 221: shift = 93; break;
        case 222: shift = 167; break;
        case 223: shift = 183; break;
        case 224: shift = 214; break;
        case 225: shift = 13; break;
        case 226: shift = 139; break;
        case 227: shift = 163; break;
        case 228: shift = 168; break;
        case 229: shift = 186; break;
        case 230: shift = 212; break;
        case 231: shift = 22; break;
        case 232: shift = 140; break;
        case 233: shift = 218; break;
        case 234: shift = 202; break;
        case 235: shift = 244; break;
        case 236: shift = 15; break;
        case 237: shift = 38; break;
        case 238: shift = 219; break;
        case 239: shift = 82; break;
        case 240: shift = 160; break;
        case 241: shift = 67; break;
        case 242: shift = 193; break;
        case 243: shift = 179; break;
        case 244: shift = 200; break;
        case 245: shift = 222; break;
        case 246: shift = 211; break;
        case 247: shift = 70; break;
        case 248: shift = 149; break;
        case 249: shift = 153; break;
        case 250: shift = 208; break;
        case 251: shift = 33; break;
        case 252: shift = 199; break;
        case 253: shift = 96; break;
        case 254: shift = 36; break;
        default: shift = 19; break;
      }
      int offset = shift;
      int combined;
      // Both starting keys come from combined = keyBits ^ seedBits minus the offset, wrapped into
      // 0 to 255: lowKey uses the low byte and highKey the second byte. With combined 0x1234 and
      // offset 1, lowKey is 0x33 and highKey is 0x11; a low byte of 0 with offset 25 gives -25 +
      // 256 = 231.
      int lowKey = ((combined = keyBits ^ seedBits) & 0xff) - offset;
      if (lowKey < 0) {
        lowKey += 256;
      }
      int highKey = ((combined & 0xffff) >>> 8) - offset;
      if (highKey < 0) {
        highKey += 256;
      }
      // Even positions, including position 0 itself, use lowKey and odd positions use highKey.
      // After each char, its key is rotated right by 3 within 8 bits and XORed with the decoded
      // char, so every output depends on all earlier chars of the same parity.
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int current = position;
        char c = chars[current];
        if (parity == 0) {
          chars[current] = (char) (c ^ lowKey);
          // Example: lowKey 0x33 gives 0x06 | 0x660 = 0x666, which is XORed with the decoded char
          // and masked to 8 bits, so the rotated part is 0x66.
          lowKey = ((lowKey >>> 3 | lowKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[current] = (char) (c ^ highKey);
          highKey = ((highKey >>> 3 | highKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Cached as an interned string so repeated lookups return the same instance.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  /**
   * Throws any Throwable without wrapping it. T is inferred as RuntimeException at the call site,
   * so callers need not declare checked exceptions, and the unchecked cast never fails. Callers
   * write throw rethrow(...) because the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
