/*
 * Opens feedback and consent dialogs for a guest session and wires up their callbacks, sending
 * most calls through reflective handles from MemberHandles. Each entry point checks its arguments
 * and derives per-call keys by XOR-ing a salt with constants. It then invokes a handle and unwraps
 * InvocationTargetException so the callee's own throwable propagates, and rethrow lets checked
 * exceptions leave without being declared. createWrapper and createConsentDialog pass a Supplier
 * of the concrete dialog, with a key and a name, to a handle whose parameters match
 * configureDialog, which builds and styles the dialog. Message text comes from a 15-entry table
 * that the static block unpacks once and decodeString decodes lazily into a cache.
 */
package com.intellij.ide.feedback;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.feedback.model.BundleData;
import com.intellij.ide.session.BundleLoader;
import com.intellij.ide.session.ClientContext;
import com.intellij.ide.session.ModelResult;
import com.intellij.ide.session.ReflectiveSessionProxy;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.jetbrains.codeWithMe.model.MemberHandles;
import com.jetbrains.thinclient.CodeWithMeGuestBundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FeedbackConsentDialogs {
  /**
   * Masked entries produced once by the static block; decodeString reads them by index and never
   * writes to them.
   */
  private static final String[] encryptedStrings;
  /**
   * Per-index cache of decoded text, parallel to encryptedStrings; an entry stays null until
   * decodeString first decodes that index.
   */
  private static final String[] decodedStrings;

  // Unpacks the encrypted string table in two passes with different keys.
  static {
    // Fixed at 15 slots, so the two passes together must not yield more chunks than that, or
    // table[index++] throws ArrayIndexOutOfBoundsException.
    String[] table = new String[15];
    int index = 0;
    String packed = "";
    int packedLength = ""
      .length();
    // Length of the first chunk only; each later length is read from the packed text itself, from
    // the char just before that chunk.
    char chunkLength = '\u0012';
    // Starts at -1 because the loop pre-increments, so the first chunk begins at offset 0 while
    // every later chunk skips its leading length char.
    int offset = -1;
    int key = 80;
    boolean secondPass = false;
    while (true) {
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      char[] chars = chunk.toCharArray();
      int pos = 0;
      do {
        int mask;
        // The mask cycles with period 7 and is XOR-ed with the pass key before being applied; for
        // example with key 80, position 8 uses mask 8 (8 % 7 = 1), giving 80 ^ 8 = 88.
        switch (pos % 7) {
          case 0:
            mask = 119;
            break;
          case 1:
            mask = 8;
            break;
          case 2:
            mask = 120;
            break;
          case 3:
            mask = 9;
            break;
          case 4:
            mask = 71;
            break;
          case 5:
            mask = 109;
            break;
          default:
            mask = 101;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (key ^ mask));
        pos++;
      }
      while (pos < chars.length);
      // Entries are interned, so equal texts share one instance.
      table[index++] = new String(chars).intern();
      offset += chunkLength;
      // Data remains in this pass: the char at the new offset becomes the next chunk's length, and
      // the next iteration's pre-increment steps past it.
      if (offset < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      // Stops after the second pass; after the first pass, control falls through to reset the
      // source, the initial length and the key for the second pass.
      if (secondPass) {
        break;
      }
      packed = "";
      packedLength = ""
        .length();
      chunkLength = '\u0014';
      offset = -1;
      key = 46;
      secondPass = true;
    }
    encryptedStrings = table;
    // Left all-null here and filled lazily by decodeString.
    decodedStrings = new String[15];
  }

  /**
   * Forwards the session proxy and connection key to a handle, together with a value read from a
   * static field and a key derived from the salt.
   */
  public static void dispatchAction(long salt, @NotNull @NlsSafe ReflectiveSessionProxy sessionProxy, @NotNull @NlsSafe String connectionKey) {
    try {
      // Per-call key: the salt XOR a fixed constant, so the value the handle receives depends on
      // the caller's salt.
      long targetKey = salt ^ 0x4764e509c72L;
      // A null key is passed as error code 0 to a handle; code 0 has no dedicated case in
      // reportError's switch.
      if (connectionKey == null) {
        Object[] errorArgs = MemberHandles.args(0);
        Method reportMethod = MemberHandles.method(-2010878200457434117L, salt);
        try {
          reportMethod.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          // Unwraps the reflective wrapper so the callee's own exception reaches the outer catch,
          // and from there reaches the caller unchanged.
          throw e.getTargetException();
        }
      }
      // The argument order must match the target's parameter list, because Method.invoke checks
      // the number and types of arguments only at run time.
      Object[] args = MemberHandles.args(sessionProxy,
                                         MemberHandles.field(-2011455217317038035L, salt).get(null), targetKey, connectionKey);
      Method method = MemberHandles.method(-2011952131619089174L, salt);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      // Every failure, checked or not, leaves through rethrow, so the method needs no throws
      // clause.
      throw rethrow(t);
    }
  }

  /**
   * Looks up a consent, builds a dialog for it when the salt is positive, then hides the splash
   * screen and shows the dialog.
   */
  public static void showConsentDialog(@NotNull @NlsSafe long salt, @NotNull @NlsSafe String displayName) {
    try {
      // lookupKey is the single long argument of the consent lookup, which matches
      // findEapConsent's parameter; dialogKey is passed to the dialog builder.
      long lookupKey = salt ^ 0x161ceccee354L;
      long dialogKey = salt ^ 0xe05d8026980L;
      // Code 1 has its own case in reportError's switch.
      if (displayName == null) {
        Object[] errorArgs = MemberHandles.args(1);
        Method reportMethod = MemberHandles.method(6574669292084647121L, salt);
        try {
          reportMethod.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] consentArgs = MemberHandles.args(lookupKey);
      // The result is cast to Consent, so the target must return a Consent or null.
      Method consentMethod = MemberHandles.method(6574938047225278298L, salt);
      Consent consent;
      try {
        consent = (Consent) consentMethod.invoke(null, consentArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object dialog = consent;
      // Only a positive salt builds a dialog. With a null consent the method returns without
      // showing anything; otherwise (displayName, consent, dialogKey) goes to a handle shaped like
      // createConsentDialog.
      if (salt > 0L) {
        if (dialog == null) {
          return;
        }
        Object[] dialogArgs = MemberHandles.args(displayName, consent, dialogKey);
        Method dialogMethod = MemberHandles.method(6575603686643655921L, salt);
        try {
          dialog = dialogMethod.invoke(null, dialogArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The value held in dialog must be a DialogWrapper at this point; a ClassCastException would
      // leave the method through rethrow.
      DialogWrapper wrapper = (DialogWrapper) dialog;
      // The splash screen is hidden before show, so the dialog is not opened while the splash is
      // still up.
      SplashManagerKt.hideSplash();
      wrapper.show();
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Calls a no-argument handle, then passes its result, with the session proxy, the connection
   * mode and a salt-derived key, to a second handle; the first call must finish first because its
   * result is an argument of the second.
   */
  public static void invokeCallback(long salt, ReflectiveSessionProxy sessionProxy, ConnectionMode connectionMode) {
    try {
      long callbackKey = salt ^ 0xa5d26233d8aL;
      Object[] emptyArgs = MemberHandles.noArgs();
      // The result is typed only as Object and is passed on without being inspected.
      Method versionMethod = MemberHandles.method(5013181691585845259L, salt);
      Object version;
      try {
        version = versionMethod.invoke(null, emptyArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args = MemberHandles.args(sessionProxy, connectionMode, callbackKey, version);
      Method method = MemberHandles.method(5038421983209108754L, salt);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds a feedback dialog through a handle whose argument list (proxy, key, mode, id) matches
   * createDialog, then hides the splash screen and shows the dialog.
   */
  public static void showDialog(ReflectiveSessionProxy sessionProxy, ConnectionMode connectionMode, @NotNull @NlsSafe long salt, @NotNull @NlsSafe String id) {
    try {
      long dialogKey = salt ^ 0x32c66473fa91L;
      // Code 2 has its own case in reportError's switch.
      if (id == null) {
        Object[] errorArgs = MemberHandles.args(2);
        Method reportMethod = MemberHandles.method(8675595996890724233L, salt);
        try {
          reportMethod.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = MemberHandles.args(sessionProxy, dialogKey, connectionMode, id);
      Method method = MemberHandles.method(8654214515146647270L, salt);
      DialogWrapper feedback;
      try {
        // The handle must return a DialogWrapper; a null return would fail at the show call below
        // with a NullPointerException.
        feedback = (DialogWrapper) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SplashManagerKt.hideSplash();
      feedback.show();
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Follows the same two-step pattern as invokeCallback: a no-argument handle supplies a value,
   * which is passed on with the guest session, the feedback flag, the optional guest id and a
   * salt-derived key.
   */
  public static void notifyListener(GuestSession guestSession, boolean showFeedback, @Nullable String guestId, long salt) {
    try {
      // guestId may be null and is forwarded without any check here.
      long listenerKey = salt ^ 0x2e406ff501eeL;
      Object[] emptyArgs = MemberHandles.noArgs();
      Method versionMethod = MemberHandles.method(-809446337897895587L, salt);
      Object closeListener;
      try {
        closeListener = versionMethod.invoke(null, emptyArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args = MemberHandles.args(guestSession, showFeedback, guestId, closeListener, listenerKey);
      Method method = MemberHandles.method(-809093564034310431L, salt);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Creates a dialog for the guest session, then calls a handle on the session itself, then shows
   * the dialog; the session call always happens between creating and showing the dialog.
   */
  public static void showFeedbackDialog(
    GuestSession guestSession,
    boolean showFeedback,
    @Nullable String guestId,
    @NotNull @NlsSafe String displayName,
    long salt
  ) {
    try {
      long moduleKey = salt ^ 0x6569174b0c9dL;
      // The 64-bit key is split into three parts: the high 32 bits, bits 16 to 31, and the low 16
      // bits. For 0x0000123456789ABC that gives 0x1234, 0x5678 and 0x9ABC. The shorts may become
      // negative when cast, but the reassembly in createWrapper masks the sign extension off
      // again.
      int moduleId = (int) (moduleKey >>> 32);
      int moduleMinor = (int) (moduleKey << 32 >>> 48);
      int moduleMajor = (int) (moduleKey << 48 >>> 48);
      // sessionKey is used only by the call made on guestSession after the dialog is built.
      long sessionKey = salt ^ 0x5627c24a2865L;
      // Code 3 has its own case in reportError's switch.
      if (displayName == null) {
        Object[] errorArgs = MemberHandles.args(3);
        Method reportMethod = MemberHandles.method(-767883057829807429L, salt);
        try {
          reportMethod.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The argument list (int, session, static field value, name, short, short) has the same
      // shape as createWrapper's parameters.
      Object[] args = MemberHandles.args(moduleId, guestSession,
                                         MemberHandles.field(-768878314490329649L, salt).get(null), displayName,
                                         (short) moduleMinor, (short) moduleMajor);
      Method method = MemberHandles.method(-768394422600722456L, salt);
      DialogWrapper dialogWrapper;
      try {
        dialogWrapper = (DialogWrapper) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Runs only after the dialog was created, so a failure during creation leaves the session
      // untouched; this handle is invoked on guestSession rather than statically.
      Object[] sessionArgs = MemberHandles.args(sessionKey, showFeedback, guestId);
      Method sessionMethod = MemberHandles.method(-768793013151806532L, salt);
      try {
        sessionMethod.invoke(guestSession, sessionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Unlike showConsentDialog and showDialog, no hideSplash call comes before this show.
      dialogWrapper.show();
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns at once with an uncompleted future and posts the real work to the Swing event thread:
   * a callback holding the future is registered on a fresh GuestSessionProxy, and then a show
   * handle is invoked.
   */
  private static CompletableFuture scheduleFuture(
    ReflectiveSessionProxy sessionProxy,
    ClientContext clientContext,
    boolean showFeedback,
    @Nullable String guestId,
    @NotNull @NlsSafe String connectionMode,
    long salt
  ) {
    try {
      // connectionMode is checked only when the salt is non-negative; code 6 has its own case in
      // reportError.
      if (salt >= 0L && connectionMode == null) {
        Object[] errorArgs = MemberHandles.args(6);
        Method reportMethod = MemberHandles.method(-6784436916204130764L, salt);
        try {
          reportMethod.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Raw type; nothing in this method completes the future directly, it is handed to
      // ResultCallback inside the posted task.
      CompletableFuture future = new CompletableFuture<>();
      // invokeLater runs the task later on the event dispatch thread, so a caller on that thread
      // must not block waiting on the returned future.
      SwingUtilities.invokeLater(() -> {
        try {
          // Inside the task the key is a fixed constant, so the task's handle lookups do not
          // depend on the salt parameter.
          long handlerKey = 129899926579640L;
          long callbackKey = handlerKey ^ 0x393f5cfbb48dL;
          long registerKey = handlerKey ^ 0x1dd8a726c3d5L;
          long showKey = handlerKey ^ 0x78ab6c2a1d53L;
          GuestSessionProxy guestProxy = new GuestSessionProxy(sessionProxy, clientContext);
          // The callback wrapping the future is registered on the new proxy first; the show handle
          // then receives that same proxy along with the flag, the id and the mode.
          Object[] registerArgs = MemberHandles.args(new ResultCallback(callbackKey, future), registerKey);
          Method registerMethod = MemberHandles.method(-1695553672896997157L, handlerKey);
          try {
            registerMethod.invoke(guestProxy, registerArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] showArgs = MemberHandles.args(guestProxy, showFeedback, guestId, connectionMode, showKey);
          Method showMethod = MemberHandles.method(-1695372868848647588L, handlerKey);
          try {
            showMethod.invoke(null, showArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          // A failure here is thrown on the event thread and not stored in the future, so a caller
          // waiting on the future sees no exceptional completion from it.
          throw rethrow(t);
        }
      });
      return future;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NlsSafe
  private static String getVersionName() {
    // Reads the version name from ApplicationInfoImpl's shadow instance.
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }

  /**
   * Decides whether a prompt is needed. It returns true early when required data is missing and
   * otherwise returns the Boolean result of a check handle invoked on modelResult.
   */
  private static boolean isPromptNeeded(int majorVersion, short minorVersion, ModelResult modelResult, short lastVersionShown) {
    try {
      // Reverses the split that callers perform. For parts 0x1234, 0x5678 and a negative short
      // 0x9ABC, the result is 0x0000123400000000 | 0x56780000 | 0x9ABC, because shifting left by
      // 48 and then unsigned-right drops the sign extension.
      long key = (long) majorVersion << 32 | (long) minorVersion << 48 >>> 32 | (long) lastVersionShown << 48 >>> 48;
      long versionKey = key ^ 0x50bb8db4c447L;
      long checkKey = key ^ 0x495f9e75a499L;
      // A second split key, derived from the rebuilt key, becomes the (int, short, short)
      // arguments of the final check.
      int checkId = (int) (checkKey >>> 32);
      int checkMinor = (int) (checkKey << 32 >>> 48);
      int checkMajor = (int) (checkKey << 48 >>> 48);
      CodeWithMeGuestBundle[] bundles = RemoteBundleHolder.getBundles();
      Object result = modelResult;
      // With bundles loaded, a null modelResult means the prompt is needed; otherwise result
      // becomes the value returned by a no-argument handle called on modelResult.
      if (bundles != null) {
        if (result == null) {
          return true;
        }
        Object[] emptyArgs = MemberHandles.noArgs();
        Method dataMethod = MemberHandles.method(-2026316430629515895L, key);
        try {
          result = dataMethod.invoke(modelResult, emptyArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] checkArgs = null;
      boolean passBundles = false;
      // A positive lastVersionShown skips this block. For zero with bundles loaded, the bundles
      // array becomes the check's argument list; for a negative value the data handle is called
      // again.
      if (lastVersionShown <= 0) {
        if (bundles != null) {
          // A null data value leaves nothing to compare against, so the prompt is needed.
          if (result == null) {
            return true;
          }
          if (lastVersionShown >= 0) {
            // The array is passed as the varargs array itself, so its elements become the
            // individual arguments of the check.
            checkArgs = bundles;
            passBundles = true;
          }
          else {
            Object[] emptyArgs = MemberHandles.noArgs();
            Method dataMethod = MemberHandles.method(-2026316430629515895L, key);
            try {
              result = dataMethod.invoke(modelResult, emptyArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        if (!passBundles) {
          // The cast requires result to be a BundleData here; the version handle receives
          // versionKey, and its return value replaces result.
          BundleData bundleData = (BundleData) result;
          Object[] versionArgs = MemberHandles.args(versionKey);
          Method versionMethod = MemberHandles.method(-2053862777592400781L, key);
          try {
            result = versionMethod.invoke(bundleData, versionArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      if (!passBundles) {
        String versionString = (String) result;
        // Without a version string the prompt is needed.
        if (versionString == null) {
          return true;
        }
        checkArgs = MemberHandles.args(checkId, (short) checkMinor, (short) checkMajor);
      }
      Method checkMethod = MemberHandles.method(-2026119913076692113L, key);
      boolean promptNeeded;
      try {
        // Unboxing throws a NullPointerException if the handle returns null.
        promptNeeded = (Boolean) checkMethod.invoke(modelResult, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return promptNeeded;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Finds a consent matching ConsentOptions.condEAPFeedbackConsent(): the first handle's result is
   * used as an Iterator, the second handle's as a Boolean, and the third handle's as the Consent
   * returned.
   */
  static @Nullable Consent findEapConsent(long salt) {
    try {
      CodeWithMeGuestBundle[] bundles = RemoteBundleHolder.getBundles();
      // Only the value from getFirst() is used, cast to a raw List.
      List consents = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent())
        .getFirst();
      Object[] emptyArgs = MemberHandles.noArgs();
      Method iteratorMethod = MemberHandles.method(-5132174429157337628L, salt);
      Iterator it;
      try {
        it = (Iterator) iteratorMethod.invoke(consents, emptyArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object result = it;
      Object[] hasNextArgs = bundles;
      if (salt > 0L) {
        if (hasNextArgs == null) {
          return (Consent) result;
        }
        hasNextArgs = MemberHandles.noArgs();
      }
      Method hasNextMethod = MemberHandles.method(-5126298054740892196L, salt);
      boolean hasNext;
      try {
        hasNext = (Boolean) hasNextMethod.invoke(result, hasNextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // An empty result returns null rather than throwing, so callers must handle a null consent.
      if (!hasNext) {
        return null;
      }
      Object[] nextArgs = MemberHandles.noArgs();
      Method nextMethod = MemberHandles.method(-5126246161922860882L, salt);
      try {
        // The third handle is called on the object returned by the first call to take one element.
        result = nextMethod.invoke(it, nextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Consent) result;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Wraps the proxy in a GuestSessionProxy and builds the dialog through a handle whose parameters
   * match createWrapper's.
   */
  private static DialogWrapper createDialog(ReflectiveSessionProxy proxy, long salt, @NotNull @NlsSafe ConnectionMode connectionMode, @NotNull @NlsSafe String id) {
    try {
      long moduleKey = salt ^ 0x515a1f437b3eL;
      // Uses the same three-way split as showFeedbackDialog, with a different constant.
      int moduleId = (int) (moduleKey >>> 32);
      int moduleMinor = (int) (moduleKey << 32 >>> 48);
      int moduleMajor = (int) (moduleKey << 48 >>> 48);
      // Code 7 shares reportError's case with code 8.
      if (id == null) {
        Object[] errorArgs = MemberHandles.args(7);
        Method reportMethod = MemberHandles.method(-9010336855370298088L, salt);
        try {
          reportMethod.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The ClientContext comes from a static field read through MemberHandles, so dialogs built
      // here use that shared context, not one supplied by the caller.
      Object[] args = MemberHandles.args(moduleId,
                                         new GuestSessionProxy(proxy, (ClientContext) MemberHandles.field(-9062206129139618908L, salt).get(null)),
                                         connectionMode, id, (short) moduleMinor, (short) moduleMajor);
      Method method = MemberHandles.method(-9010249939787816885L, salt);
      try {
        return (DialogWrapper) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds a Supplier of FeedbackDialog and passes it, with a derived key and the id, to a handle
   * whose parameters match configureDialog's.
   */
  private static DialogWrapper createWrapper(
    int moduleId,
    GuestSession guestSession,
    @NotNull @NlsSafe ConnectionMode connectionMode,
    @NotNull @NlsSafe String id,
    short moduleMinor,
    short moduleMajor
  ) {
    try {
      // Rebuilds the 64-bit key from its three parts, using the same packing as isPromptNeeded.
      long moduleKey = (long) moduleId << 32 | (long) moduleMinor << 48 >>> 32 | (long) moduleMajor << 48 >>> 48;
      long dialogKey = moduleKey ^ 0x66e5d07bdb68L;
      CodeWithMeGuestBundle[] bundles = RemoteBundleHolder.getBundles();
      // The id is checked only while bundles are loaded; code 8 shares reportError's case with
      // code 7.
      if (bundles != null && id == null) {
        Object[] errorArgs = MemberHandles.args(8);
        Method reportMethod = MemberHandles.method(-447392361756461530L, moduleKey);
        try {
          reportMethod.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The Supplier defers construction: FeedbackDialog is created only when something calls get
      // on it, using the captured guestSession, connectionMode and id.
      Object[] args = MemberHandles.args(dialogKey, id, (Supplier<DialogWrapper>) () -> {
        // A fixed constant split into (int, short, short) like the other keys; it does not depend
        // on moduleKey.
        long feedbackKey = 0xd9cf9275576L ^ 0x1d326974aa2eL;
        return new FeedbackDialog((int) (feedbackKey >>> 32), (short) (feedbackKey << 32 >>> 48), guestSession,
                                  (short) (feedbackKey << 48 >>> 48), connectionMode, id);
      });
      Method method = MemberHandles.method(-452762329155248878L, moduleKey);
      try {
        return (DialogWrapper) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds a deferred ConsentDialog for the event name and consent, then hands it to a handle
   * shaped like configureDialog.
   */
  private static DialogWrapper createConsentDialog(@NotNull @NlsSafe String eventName, Consent eventType, long salt) {
    try {
      long dialogKey = salt ^ 0x9076c6e101fL;
      CodeWithMeGuestBundle[] bundles = RemoteBundleHolder.getBundles();
      // The name is checked only while bundles are loaded; code 9 has its own case in reportError.
      if (bundles != null && eventName == null) {
        Object[] errorArgs = MemberHandles.args(9);
        Method reportMethod = MemberHandles.method(3656330152450571601L, salt);
        try {
          reportMethod.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Uses the same deferred pattern as createWrapper, capturing eventName and eventType for the
      // ConsentDialog constructor.
      Object[] args = MemberHandles.args(dialogKey, eventName, (Supplier<DialogWrapper>) () -> {
        long consentKey = 0x1e8da3dc1999L ^ 0x57cf87d16ca8L;
        return new ConsentDialog((int) (consentKey >>> 32), (short) (consentKey << 32 >>> 48), eventName, eventType,
                                 (short) (consentKey << 48 >>> 48));
      });
      Method method = MemberHandles.method(3656950306950878821L, salt);
      try {
        return (DialogWrapper) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Produces the DialogWrapper, applies a fixed size, the theme background, a non-resizable frame
   * and a title, and attaches a close listener before returning it.
   */
  private static DialogWrapper configureDialog(@NotNull @NlsSafe long bundleKey, @NotNull @NlsSafe String displayName, @NotNull Supplier supplier) {
    try {
      CodeWithMeGuestBundle[] bundles = RemoteBundleHolder.getBundles();
      // Only a positive key triggers the name check; code 10 shares reportError's case with code
      // 11.
      if (bundleKey > 0L && displayName == null) {
        Object[] errorArgs = MemberHandles.args(10);
        Method reportMethod = MemberHandles.method(2495818696861396302L, bundleKey);
        try {
          reportMethod.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object object = supplier;
      // With bundles loaded, a null supplier reports code 11 and the dialog is the result of a
      // no-argument handle called on the supplier; otherwise the supplier object itself is cast to
      // DialogWrapper below.
      if (bundles != null) {
        if (supplier == null) {
          Object[] errorArgs = MemberHandles.args(11);
          Method reportMethod = MemberHandles.method(2495818696861396302L, bundleKey);
          try {
            reportMethod.invoke(null, errorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] emptyArgs = MemberHandles.noArgs();
        Method getMethod = MemberHandles.method(2492508465939911924L, bundleKey);
        try {
          object = getMethod.invoke(supplier, emptyArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DialogWrapper wrapper = (DialogWrapper) object;
      wrapper.setSize(600, 500);
      // The content panel and the root pane both take JBColor.background(), which follows the
      // current theme.
      wrapper.getContentPanel().setBackground(JBColor.background());
      wrapper.getRootPane().setBackground(JBColor.background());
      wrapper.setResizable(false);
      // The title is a bundle message whose key is decoded with the low 32 bits of bundleKey as
      // the salt; displayName is its single parameter.
      wrapper.setTitle(IdeBundle.message(decodeString(98564640 + 4296, 98564640 + 19360, (int) bundleKey), new Object[]{displayName}));
      // The listener receives this same wrapper instance, so it can act on this dialog when its
      // window closes.
      wrapper.getWindow().addWindowListener(new WindowCloseListener(wrapper));
      return wrapper;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static ModelResult awaitResult(BundleLoader loader) {
    try {
      long modelKey = 27783982394073L;
      // The handle is called on the loader with 30000 and TimeUnit.MILLISECONDS, that is 30
      // seconds, and its result is cast to ModelResult.
      Object[] args = MemberHandles.args(30000L, TimeUnit.MILLISECONDS);
      Method method = MemberHandles.method(-6099612423341403829L, modelKey);
      Object result;
      try {
        result = method.invoke(loader, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ModelResult) result;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Either schedules a prompt through a handle shaped like scheduleFuture, or passes the model
   * result to a one-argument handle, and returns the future produced by whichever path is taken.
   */
  private static CompletionStage chainCompletion(ReflectiveSessionProxy proxy, ClientContext context, String eventName, ModelResult modelResult) {
    try {
      long modelKey = 90710387043212L;
      long promptKey = modelKey ^ 0x33a456549d0L;
      int promptId = (int) (promptKey >>> 32);
      int promptMinor = (int) (promptKey << 32 >>> 48);
      int promptMajor = (int) (promptKey << 48 >>> 48);
      long loadKey = modelKey ^ 0x6be941f2cdc0L;
      long eventKey = modelKey ^ 0x64f3772d0be8L;
      // Without bundles the prompt check is skipped, and the model result goes straight to the
      // final handle.
      CodeWithMeGuestBundle[] bundles = RemoteBundleHolder.getBundles();
      ModelResult target = modelResult;
      if (bundles != null) {
        // The argument list (int, short, result, short) matches isPromptNeeded's parameters.
        Object[] promptArgs = MemberHandles.args(promptId, (short) promptMinor, target, (short) promptMajor);
        Method promptMethod = MemberHandles.method(-6182754646469078496L, modelKey);
        boolean promptNeeded;
        try {
          promptNeeded = (Boolean) promptMethod.invoke(null, promptArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // When a prompt is needed, a value loaded from modelResult with loadKey fills the guest-id
        // slot of a call shaped like scheduleFuture, with showFeedback false, and that future is
        // returned instead.
        if (promptNeeded) {
          Object[] loadArgs = MemberHandles.args(loadKey);
          Method loadMethod = MemberHandles.method(-6183006552523310397L, modelKey);
          Object loaded;
          try {
            loaded = loadMethod.invoke(modelResult, loadArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] scheduleArgs = MemberHandles.args(proxy, context, false, loaded, eventName, eventKey);
          Method scheduleMethod = MemberHandles.method(-6182811097336389821L, modelKey);
          try {
            return (CompletableFuture) scheduleMethod.invoke(null, scheduleArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        target = modelResult;
      }
      // Otherwise the model result goes to a one-argument handle, whose return value is cast to
      // CompletableFuture.
      Object[] args = MemberHandles.args(target);
      Method method = MemberHandles.method(-6182639402692160749L, modelKey);
      try {
        return (CompletableFuture) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Builds the message for the given error code and throws it as an IllegalArgumentException.
  private static void reportError(int errorCode) {
    // The low 32 bits of nameKey serve as the decode salt for every entry in this method.
    long nameKey = 86472228528444L;
    CodeWithMeGuestBundle[] bundles = RemoteBundleHolder.getBundles();
    // The format string is always decoded; String.format fills it with the three arguments.
    String format = decodeString(1652006280 - (char) -11075, -1652006280 - -(char) -23512, (int) nameKey);
    Object[] args = new Object[3];
    // args[0] and args[2] are set only while bundles are loaded; otherwise they stay null.
    if (bundles != null) {
      // Code 11 gets its own first argument; all other codes share one.
      if (errorCode == 11) {
        args[0] = decodeString(1652006280 - (char) -11073, -1651875210 + -(char) -2227, (int) nameKey);
      }
      else {
        args[0] = decodeString(1652006280 - (char) -11072, 1651875210 + (char) -3757, (int) nameKey);
      }
    }
    // args[1] is the same for every code.
    args[1] = decodeString(1652006280 - (char) -11078, -1652006280 - -(char) -17931, (int) nameKey);
    if (bundles != null) {
      // Codes 7 and 8 share a text, as do codes 10 and 11; codes outside 1 to 11, including 0,
      // take the default.
      switch (errorCode) {
        case 1:
          args[2] = decodeString(1652006280 - (char) -11076, 1651875210 + (char) -6603, (int) nameKey);
          break;
        case 2:
          args[2] = decodeString(1652006280 - (char) -11077, -1652006280 - -(char) -6590, (int) nameKey);
          break;
        case 3:
          args[2] = decodeString(1652006280 - (char) -11066, -1652006280 - -(char) -21908, (int) nameKey);
          break;
        case 4:
          args[2] = decodeString(1652006280 - (char) -11067, 1652006280 - (char) -17949, (int) nameKey);
          break;
        case 5:
          args[2] = decodeString(1652006280 - (char) -11064, 1652006280 - (char) -12124, (int) nameKey);
          break;
        case 6:
          args[2] = decodeString(1652006280 - (char) -11065, -1652006280 - -(char) -20519, (int) nameKey);
          break;
        case 7:
        case 8:
          args[2] = decodeString(1652006280 - (char) -11070, 1651875210 + (char) -1659, (int) nameKey);
          break;
        case 9:
          args[2] = decodeString(1652006280 - (char) -11071, 1652006280 - (char) -15812, (int) nameKey);
          break;
        case 10:
        case 11:
          args[2] = decodeString(1652006280 - (char) -11068, 1651875210 + (char) -1120, (int) nameKey);
          break;
        default:
          args[2] = decodeString(1652006280 - (char) -11079, -1652006280 - -(char) -18750, (int) nameKey);
          break;
      }
    }
    String message = String.format(format, args);
    // Always throws, so a call to this method never returns normally.
    throw new IllegalArgumentException(message);
  }

  // Decodes the table entry selected by id and salt, caching the result.
  private static String decodeString(int id, int seed, int salt) {
    // The index comes from XOR-ing id, salt and a constant, masked to 16 bits; it must land in 0
    // to 14, or the array access throws.
    int index = (id ^ salt ^ 0x29f6) & 0xffff;
    if (decodedStrings[index] == null) {
      // On a cache miss, a copy of the entry's chars is decoded; the table entry itself is never
      // modified.
      char[] chars = encryptedStrings[index].toCharArray();
      int shift;
      // The low byte of the first masked char selects a shift from a fixed table of 256 choices;
      // values 0 to 254 are listed, and 255 takes the default.
      switch (chars[0] & 0xff) {
        case 0: shift = 22; break;
        case 1: shift = 29; break;
        case 2: shift = 121; break;
        case 3: shift = 193; break;
        case 4: shift = 250; break;
        case 5: shift = 72; break;
        case 6: shift = 96; break;
        case 7: shift = 229; break;
        case 8: shift = 239; break;
        case 9: shift = 123; break;
        case 10: shift = 14; break;
        case 11: shift = 125; break;
        case 12: shift = 234; break;
        case 13: shift = 202; break;
        case 14: shift = 47; break;
        case 15: shift = 133; break;
        case 16: shift = 214; break;
        case 17: shift = 7; break;
        case 18: shift = 209; break;
        case 19: shift = 159; break;
        case 20: shift = 177; break;
        case 21: shift = 224; break;
        case 22: shift = 111; break;
        case 23: shift = 158; break;
        case 24: shift = 71; break;
        case 25: shift = 98; break;
        case 26: shift = 152; break;
        case 27: shift = 73; break;
        case 28: shift = 42; break;
        case 29: shift = 6; break;
        case 30: shift = 3; break;
        case 31: shift = 110; break;
        case 32: shift = 168; break;
        case 33: shift = 52; break;
        case 34: shift = 195; break;
        case 35: shift = 40; break;
        case 36: shift = 69; break;
        case 37: shift = 82; break;
        case 38: shift = 174; break;
        case 39: shift = 106; break;
        case 40: shift = 218; break;
        case 41: shift = 15; break;
        case 42: shift = 140; break;
        case 43: shift = 136; break;
        case 44: shift = 203; break;
        case 45: shift = 157; break;
        case 46: shift = 116; break;
        case 47: shift = 178; break;
        case 48: shift = 43; break;
        case 49: shift = 28; break;
        case 50: shift = 226; break;
        case 51: shift = 24; break;
        case 52: shift = 16; break;
        case 53: shift = 249; break;
        case 54: shift = 241; break;
        case 55: shift = 37; break;
        case 56: shift = 253; break;
        case 57: shift = 176; break;
        case 58: shift = 89; break;
        case 59: shift = 222; break;
        case 60: shift = 153; break;
        case 61: shift = 165; break;
        case 62: shift = 254; break;
        case 63: shift = 56; break;
        case 64: shift = 118; break;
        case 65: shift = 169; break;
        case 66: shift = 39; break;
        case 67: shift = 57; break;
        case 68: shift = 76; break;
        case 69: shift = 146; break;
        case 70: shift = 75; break;
        case 71: shift = 170; break;
        case 72: shift = 186; break;
        case 73: shift = 63; break;
        case 74: shift = 48; break;
        case 75: shift = 211; break;
        case 76: shift = 180; break;
        case 77: shift = 62; break;
        case 78: shift = 113; break;
        case 79: shift = 91; break;
        case 80: shift = 79; break;
        case 81: shift = 150; break;
        case 82: shift = 36; break;
        case 83: shift = 235; break;
        case 84: shift = 90; break;
        case 85: shift = 65; break;
        case 86: shift = 255; break;
        case 87: shift = 183; break;
        case 88: shift = 151; break;
        case 89: shift = 179; break;
        case 90: shift = 49; break;
        case 91: shift = 143; break;
        case 92: shift = 18; break;
        case 93: shift = 212; break;
        case 94: shift = 166; break;
        case 95: shift = 19; break;
        case 96: shift = 188; break;
        case 97: shift = 129; break;
        case 98: shift = 0; break;
        case 99: shift = 160; break;
        case 100: shift = 191; break;
        case 101: shift = 208; break;
        case 102: shift = 124; break;
        case 103: shift = 54; break;
        case 104: shift = 145; break;
        case 105: shift = 220; break;
        case 106: shift = 77; break;
        case 107: shift = 164; break;
        case 108: shift = 148; break;
        case 109: shift = 187; break;
        case 110: shift = 173; break;
        case 111: shift = 20; break;
        case 112: shift = 167; break;
        case 113: shift = 60; break;
        case 114: shift = 66; break;
        case 115: shift = 171; break;
        case 116: shift = 149; break;
        case 117: shift = 53; break;
        case 118: shift = 130; break;
        case 119: shift = 184; break;
        case 120: shift = 172; break;
        case 121: shift = 58; break;
        case 122: shift = 120; break;
        case 123: shift = 119; break;
        case 124: shift = 86; break;
        case 125: shift = 189; break;
        case 126: shift = 108; break;
        case 127: shift = 251; break;
        case 128: shift = 245; break;
        case 129: shift = 78; break;
        case 130: shift = 88; break;
        case 131: shift = 232; break;
        case 132: shift = 21; break;
        case 133: shift = 10; break;
        case 134: shift = 175; break;
        case 135: shift = 51; break;
        case 136: shift = 181; break;
        case 137: shift = 247; break;
        case 138: shift = 132; break;
        case 139: shift = 122; break;
        case 140: shift = 25; break;
        case 141: shift = 104; break;
        case 142: shift = 161; break;
        case 143: shift = 163; break;
        case 144: shift = 34; break;
        case 145: shift = 27; break;
        case 146: shift = 68; break;
        case 147: shift = 17; break;
        case 148: shift = 138; break;
        case 149: shift = 102; break;
        case 150: shift = 67; break;
        case 151: shift = 236; break;
        case 152: shift = 31; break;
        case 153: shift = 197; break;
        case 154: shift = 8; break;
        case 155: shift = 201; break;
        case 156: shift = 128; break;
        case 157: shift = 30; break;
        case 158: shift = 205; break;
        case 159: shift = 11; break;
        case 160: shift = 41; break;
        case 161: shift = 141; break;
        case 162: shift = 99; break;
        case 163: shift = 210; break;
        case 164: shift = 135; break;
        case 165: shift = 216; break;
        case 166: shift = 233; break;
        case 167: shift = 94; break;
        case 168: shift = 185; break;
        case 169: shift = 84; break;
        case 170: shift = 204; break;
        case 171: shift = 162; break;
        case 172: shift = 219; break;
        case 173: shift = 107; break;
        case 174: shift = 137; break;
        case 175: shift = 64; break;
        case 176: shift = 103; break;
        case 177: shift = 55; break;
        case 178: shift = 61; break;
        case 179: shift = 23; break;
        case 180: shift = 38; break;
        case 181: shift = 46; break;
        case 182: shift = 115; break;
        case 183: shift = 112; break;
        case 184: shift = 126; break;
        case 185: shift = 248; break;
        case 186: shift = 134; break;
        case 187: shift = 242; break;
        case 188: shift = 225; break;
        case 189: shift = 192; break;
        case 190: shift = 147; break;
        case 191: shift = 80; break;
        case 192: shift = 154; break;
        case 193: shift = 81; break;
        case 194: shift = 70; break;
        case 195: shift = 142; break;
        case 196: shift = 198; break;
        case 197: shift = 117; break;
        case 198: shift = 13; break;
        case 199: shift = 155; break;
        case 200: shift = 95; break;
        case 201: shift = 244; break;
        case 202: shift = 1; break;
        case 203: shift = 243; break;
        case 204: shift = 109; break;
        case 205: shift = 144; break;
        case 206: shift = 228; break;
        case 207: shift = 217; break;
        case 208: shift = 230; break;
        case 209: shift = 45; break;
        case 210: shift = 12; break;
        case 211: shift = 33; break;
        case 212: shift = 4; break;
        case 213: shift = 196; break;
        case 214: shift = 97; break;
        case 215: shift = 200; break;
        case 216: shift = 9; break;
        case 217: shift = 206; break;
        case 218: shift = 182; break;
        case 219: shift = 2; break;
        case 220: shift = 85; break;
        case 221: shift = 50; break;
        case 222: shift = 100; break;
        case 223: shift = 44; break;
        case 224: shift = 131; break;
        case 225: shift = 35; break;
        case 226: shift = 252; break;
        case 227: shift = 194; break;
        case 228: shift = 207; break;
        case 229: shift = 227; break;
        case 230: shift = 32; break;
        case 231: shift = 93; break;
        case 232: shift = 237; break;
        case 233: shift = 87; break;
        case 234: shift = 139; break;
        case 235: shift = 114; break;
        case 236: shift = 246; break;
        case 237: shift = 223; break;
        case 238: shift = 199; break;
        case 239: shift = 127; break;
        case 240: shift = 5; break;
        case 241: shift = 92; break;
        case 242: shift = 26; break;
        case 243: shift = 238; break;
        case 244: shift = 240; break;
        case 245: shift = 74; break;
        case 246: shift = 156; break;
        case 247: shift = 83; break;
        case 248: shift = 221; break;
        case 249: shift = 190; break;
        case 250: shift = 213; break;
        case 251: shift = 105; break;
        case 252: shift = 101; break;
        case 253: shift = 215; break;
        case 254: shift = 59; break;
        default: shift = 231; break;
      }
      // Seed and salt are mixed. Their low byte and second byte, each minus the shift and wrapped
      // into 0 to 255, start the keys for even and odd positions; for example a low byte of 16
      // with shift 22 gives -6, which wraps to 250.
      int mixed = seed ^ salt;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate rolling keys. After each char, its key is rotated
      // right by 3 within 8 bits and XOR-ed with the decoded char, so a key of 1 rotates to 32;
      // each key therefore depends on every earlier char of the same parity.
      for (int pos = 0; pos < chars.length; pos++) {
        char c = chars[pos];
        if (pos % 2 == 0) {
          chars[pos] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        }
        else {
          chars[pos] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interned and cached, so repeated lookups of the same index share one instance.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at each call site, and the cast is erased at run time, so
    // the original throwable is thrown unchanged; the return type only lets callers write throw
    // rethrow(t).
    throw (T) thrown;
  }
}
