/*
 * Walks a JSON document held in a byte array with Jackson's streaming JsonParser, passing field
 * names and scalar text to methods invoked reflectively on a bC argument, and also offers three
 * entry points that build argument arrays and dispatch them. No method here calls another
 * directly: each step gets a Method from a lookup keyed by a numeric constant and the caller's
 * key, invokes it, and unwraps InvocationTargetException so the target's own exception reaches the
 * caller. Keys arrive either as one long or split into an int and two shorts, and each method
 * derives its per-call keys by XOR with its own constants. Almost every branch also depends on
 * whether b5.b() returns null. Message text comes from decodeString, which decodes entries of the
 * pool array filled by the static initializer and caches each result.
 */
package com.intellij.ide.b.b;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class P {
  /**
   * Passes data, mode and a key derived by XOR with a fixed constant, plus a null fourth argument,
   * to the array-building call, then invokes the Method found for this constant statically and
   * returns whatever it produces without casting.
   */
  public static Object b(byte[] data, i mode, long key) throws Throwable {
    Object[] args = com.jetbrains.codeWithMe.model.b.a(data, mode, key ^ 0x51b217df710fL, null);
    Method method = com.jetbrains.codeWithMe.model.b.d(-5084241885709747420L, key);
    try {
      // A null receiver means the Method must be static; the caller's key selects which Method the
      // lookup returns, so a wrong key gives a different or failing target.
      return method.invoke(null, args);
    } catch (InvocationTargetException ex) {
      // Rethrowing the cause keeps the target's real exception type instead of the reflection
      // wrapper, which is why the method declares Throwable.
      throw ex.getTargetException();
    }
  }

  /**
   * Builds a CQ from the high int and the two 16-bit parts of key0 together with value and mode,
   * sends it and key1's three parts through a static call, and then reads a String from the CQ
   * that call returns.
   */
  public static Object b(byte[] data, i mode, long key, String value) throws Throwable {
    long key0 = key ^ 0x3fcbf7ca5f8aL;
    long key1 = key ^ 0x5b89d75240efL;
    // A 48-bit key is split into an int holding bits 32 to 63 and two shorts holding bits 16 to 31
    // and bits 0 to 15. For key1 equal to 0x123456789ABC the int is 0x1234, the middle short
    // 0x5678 and the low short 0x9ABC, which is negative as a short.
    Object[] args = com.jetbrains.codeWithMe.model.b.a(data,
      new CQ((int) (key0 >>> 32), (short) (key0 << 32 >>> 48), value, mode, (short) (key0 << 48 >>> 48)),
      (int) (key1 >>> 32), (short) (key1 << 32 >>> 48), (short) (key1 << 48 >>> 48));
    Method method = com.jetbrains.codeWithMe.model.b.d(-3977452966202728671L, key);
    Object result;
    try {
      result = method.invoke(null, args);
    } catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }
    // The cast fails with ClassCastException if the invoked method returns anything other than a
    // CQ; a null result passes the cast and goes on to the get call.
    CQ entry = (CQ) result;
    // The object returned by the c lookup for this constant is asked for a value tied to entry
    // through get, and that value is cast to String even though the method's declared return type
    // is Object.
    return (String) com.jetbrains.codeWithMe.model.b.c(-3977284740664596831L, key).get(entry);
  }

  /**
   * Runs two reflective calls in sequence: a static one that receives data and a CN wrapping
   * modes, mode and key0, then an instance call on the CN it returns, whose result is returned as
   * is. The varargs modes array is handed to the CN constructor, so an empty call passes a
   * zero-length array.
   */
  public static Object b(long key, byte[] data, i mode, i... modes) throws Throwable {
    long key0 = key ^ 0x5e1f9525f725L;
    long key1 = key ^ 0x6d4cf53699edL;
    long key2 = key ^ 0x4faddea2233aL;
    Object[] args = com.jetbrains.codeWithMe.model.b.a(data, new CN(modes, mode, key0),
      (int) (key1 >>> 32), (short) (key1 << 32 >>> 48), (short) (key1 << 48 >>> 48));
    Method method = com.jetbrains.codeWithMe.model.b.d(1283254713404180003L, key);
    Object result;
    try {
      result = method.invoke(null, args);
    } catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }
    // The second call is made on this returned instance, so the first call must return a CN for
    // the chain to continue.
    CN entry = (CN) result;
    // Only key2's three parts are passed to the second call; data, mode and modes reach it only
    // through whatever the CN instance holds.
    Object[] args1 = com.jetbrains.codeWithMe.model.b.a((int) (key2 >>> 32), (short) (key2 << 32 >>> 48),
      (short) (key2 << 48 >>> 48));
    Method method1 = com.jetbrains.codeWithMe.model.b.d(1283416337063279922L, key);
    try {
      return method1.invoke(entry, args1);
    } catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }
  }

  /**
   * Parses data as JSON and returns the same handler it was given, whether or not parsing ran. The
   * parse is attempted only when b5.b() returns null and the document has at least one token, so
   * empty input returns the handler untouched.
   */
  public static bC b(byte[] data, bC handler, int keyHigh, short keyMiddle, short keyLow) throws Throwable {
    // Rebuilds the 48-bit key from its parts; the shifts strip sign extension from the shorts. For
    // keyHigh 1, keyMiddle (short) 0x8000 and keyLow (short) 0xFFFF the result is 0x18000FFFF, not
    // a negative value.
    long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long key0 = key ^ 0x103b35dfe7d0L;
    int[] flags = b5.b();
    try {
      JsonParser parser = new JsonFactory().createParser(data);
      try {
        // nextToken moves the parser onto the first token, so the invoked method starts with
        // currentToken set, and a null name is passed for the top-level value.
        if (flags == null && parser.nextToken() != null) {
          Object[] args = com.jetbrains.codeWithMe.model.b.a((int) (key0 >>> 32), null, parser, handler,
            (short) (key0 << 32 >>> 48), (short) (key0 << 48 >>> 48));
          Method method = com.jetbrains.codeWithMe.model.b.d(-8634202180792009660L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (Throwable failure) {
        // Closing on failure mirrors try-with-resources: a failure during close is attached as
        // suppressed, so the original exception is the one thrown.
        try {
          parser.close();
        } catch (Throwable closeFailure) {
          failure.addSuppressed(closeFailure);
        }
        throw failure;
      }
      // Normal path closes the parser once; the failure path has already closed it before
      // rethrowing.
      parser.close();
    } catch (N ignored) {
    }
    return handler;
  }

  /**
   * Handles a value that must be a JSON object. When the current token is START_OBJECT and b5.b()
   * is null, a Boolean from the handler decides whether the object's body is processed by a
   * further call or skipped, and afterwards the closing token may be confirmed by the handler. Any
   * other token is passed with key3 to a static call.
   */
  private static void b(int keyHigh, String name, JsonParser parser, bC handler, short keyMiddle, short keyLow) throws IOException {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long key0 = key ^ 0x7528150c4b3L;
      long key1 = key ^ 0xa2d6ef9c869L;
      long key2 = key ^ 0x3a390de4c555L;
      long key3 = key ^ 0x71f2c3d7f7afL;
      int[] flags = b5.b();
      JsonToken token = parser.currentToken();
      // Both non-object tokens and a non-null b5.b() result fall through to the static call at the
      // end, which uses the same lookup constant as the one inside the object branch.
      if (flags == null && token == JsonToken.START_OBJECT) {
        Object[] args = com.jetbrains.codeWithMe.model.b.a(key0, name);
        Method method = com.jetbrains.codeWithMe.model.b.d(8069328634769811297L, key);
        boolean entered;
        try {
          entered = (Boolean) method.invoke(handler, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (entered) {
          // Advances past START_OBJECT so the next call starts on the first field name or on
          // END_OBJECT for an empty object.
          parser.nextToken();
          args = com.jetbrains.codeWithMe.model.b.a(parser, key1, handler);
          method = com.jetbrains.codeWithMe.model.b.d(8069429709986690129L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } else {
          // skipChildren leaves the parser on the matching END_OBJECT, so the closing check below
          // sees it as for a processed object.
          parser.skipChildren();
        }
        token = parser.currentToken();
        // The closing token is checked only when keyMiddle is zero or negative; for a positive
        // keyMiddle the method returns with the parser wherever the previous step left it.
        if (keyMiddle <= 0) {
          if (token == JsonToken.END_OBJECT) {
            args = com.jetbrains.codeWithMe.model.b.a((int) (key2 >>> 32), name, (short) (key2 << 32 >>> 48),
              (short) (key2 << 48 >>> 48));
            method = com.jetbrains.codeWithMe.model.b.d(8069478673544489885L, key);
            boolean closed;
            try {
              closed = (Boolean) method.invoke(handler, args);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            // A true answer moves past END_OBJECT to the next sibling token; false throws N, which
            // the byte-array entry point catches to stop parsing.
            if (closed) {
              parser.nextToken();
              return;
            }
            throw new N();
          }
          // Reached when the object body ended on a token other than END_OBJECT; that token goes
          // to the same static call used for a non-object start.
          args = com.jetbrains.codeWithMe.model.b.a(token, key3);
          method = com.jetbrains.codeWithMe.model.b.d(8069605177332446995L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return;
      }
      Object[] args = com.jetbrains.codeWithMe.model.b.a(token, key3);
      Method method = com.jetbrains.codeWithMe.model.b.d(8069605177332446995L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable ex) {
      // Every exception, checked or not, leaves through sneakyThrow unchanged and unwrapped, so
      // callers see N, IOException or the target's exception directly.
      throw sneakyThrow(ex);
    }
  }

  /**
   * Loops over an object's members, starting on a FIELD_NAME or END_OBJECT. For each field it
   * reads the name, moves to the value and hands name, parser and handler to a static call. It
   * stops on END_OBJECT when b5.b() is null, and on END_ARRAY only when key is positive.
   */
  private static void b(JsonParser parser, long key, bC handler) throws IOException {
    try {
      long key0 = key ^ 0x7df13e515666L;
      long key1 = key ^ 0x7bdfad2e3fc6L;
      int[] flags = b5.b();
      // The loop itself calls nextToken only right after a field name, so each pass depends on the
      // invoked calls having moved the parser past the value; otherwise the same token is examined
      // again.
      do {
        JsonToken token = parser.currentToken();
        if (token == JsonToken.FIELD_NAME) {
          String name = parser.getCurrentName();
          parser.nextToken();
          Object[] args = com.jetbrains.codeWithMe.model.b.a((int) (key0 >>> 32), name, (short) (key0 << 32 >>> 48),
            (short) (key0 << 48 >>> 48), parser, handler);
          Method method = com.jetbrains.codeWithMe.model.b.d(-6370876313609452409L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          // With a non-null b5.b() result the method returns after one field when key is zero or
          // positive; with a negative key the continue reaches the loop condition, which is false,
          // and the loop ends the same way.
          if (key >= 0L && flags != null) {
            return;
          }
          // In a do-while, continue jumps to the condition, so with b5.b() null the next field is
          // read at once.
          continue;
        }
        if (token == JsonToken.END_OBJECT && flags == null) {
          return;
        }
        if (key > 0L && flags == null && token == JsonToken.END_ARRAY) {
          return;
        }
        // Any token that neither starts a field nor ends the loop is handed with key1 to a static
        // call, after which the loop continues while b5.b() is null.
        Object[] args = com.jetbrains.codeWithMe.model.b.a(token, key1);
        Method method = com.jetbrains.codeWithMe.model.b.d(-6370916674170486918L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      } while (flags == null);
    } catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  /**
   * Dispatches one value by token type. A scalar's name and text go to a Boolean handler call; an
   * object or array goes to one of two static calls chosen from keyHigh, keyMiddle and the token;
   * any other token ends in a static call given a decoded prefix followed by the token name.
   */
  private static void C(int keyHigh, String name, short keyMiddle, short keyLow, JsonParser parser, bC handler) throws IOException {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long key0 = key ^ 0x472a06cd2e94L;
      long key1 = key ^ 0x77dc50a89e0fL;
      long key2 = key ^ 0x604b0a9fee74L;
      int[] flags = b5.b();
      JsonToken token = parser.currentToken();
      // isScalarValue is true for strings, numbers, booleans and null, so getText returns their
      // text; a null token here would throw NullPointerException before any dispatch.
      if (flags == null && token.isScalarValue()) {
        Object[] args = com.jetbrains.codeWithMe.model.b.a(name, parser.getText(), key0);
        Method method = com.jetbrains.codeWithMe.model.b.d(-1012740098620236918L, key);
        boolean accepted;
        try {
          accepted = (Boolean) method.invoke(handler, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // Accepting the scalar advances to the next token; rejecting it throws N, which stops
        // parsing at the byte-array entry point.
        if (accepted) {
          parser.nextToken();
          return;
        }
        throw new N();
      }
      Object[] args;
      Method method;
      // expected picks which token reaches the key2 call. If keyHigh is negative or b5.b() is
      // non-null it stays START_OBJECT; with keyHigh at least zero, b5.b() null and a token other
      // than START_OBJECT, a non-negative keyMiddle returns silently and a negative one switches
      // expected to START_ARRAY.
      JsonToken expected = JsonToken.START_OBJECT;
      if (keyHigh >= 0 && flags == null) {
        if (token == JsonToken.START_OBJECT) {
          args = com.jetbrains.codeWithMe.model.b.a((int) (key1 >>> 32), name, parser, handler, (short) (key1 << 32 >>> 48),
            (short) (key1 << 48 >>> 48));
          method = com.jetbrains.codeWithMe.model.b.d(-1012675241668098661L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          return;
        }
        if (keyMiddle >= 0) {
          return;
        }
        expected = JsonToken.START_ARRAY;
      }
      // For keyHigh 5, keyMiddle -1, b5.b() null and token START_ARRAY, expected becomes
      // START_ARRAY, so the array goes to the key2 call and the method returns.
      if (token == expected) {
        args = com.jetbrains.codeWithMe.model.b.a((int) (key2 >>> 32), (short) (key2 << 32 >>> 48), name, parser,
          (short) (key2 << 48 >>> 48), handler);
        method = com.jetbrains.codeWithMe.model.b.d(-1012515274417655258L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // When b5.b() is non-null the matched value still falls through to the message call below
        // after being dispatched.
        if (flags == null) {
          return;
        }
      }
      String tokenName = token.name();
      // The decoded text precedes the token's enum name, for example START_ARRAY or END_OBJECT,
      // and the combined string is the only argument passed.
      args = com.jetbrains.codeWithMe.model.b.a(decodeString(1228519110 + 28052, -1228519110 - 22740, (int) key) + tokenName);
      method = com.jetbrains.codeWithMe.model.b.d(-1012571763163918500L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  /**
   * Handles a value that must be a JSON array, as the object routine does for objects. On
   * START_ARRAY with b5.b() null, a Boolean from the handler decides whether each element is
   * dispatched in turn or the array is skipped, and the closing END_ARRAY may then be confirmed by
   * the handler.
   */
  private static void I(int keyHigh, short keyMiddle, String name, JsonParser parser, short keyLow, bC handler) throws IOException {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long key0 = key ^ 0x9ce293c9d28L;
      long key1 = key ^ 0x604b0a9fee74L;
      long key2 = key ^ 0x6ed9cf52f7f0L;
      long key3 = key ^ 0x666599e087d4L;
      int[] flags = b5.b();
      JsonToken token = parser.currentToken();
      if (flags == null && token == JsonToken.START_ARRAY) {
        Object[] args = com.jetbrains.codeWithMe.model.b.a(name, key0);
        Method method = com.jetbrains.codeWithMe.model.b.d(2271049291856825984L, key);
        boolean entered;
        try {
          entered = (Boolean) method.invoke(handler, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (entered) {
          // Moves onto the first element or straight onto END_ARRAY for an empty array, so an
          // empty array makes no element calls.
          parser.nextToken();
          // Each element is dispatched with a null name; the loop ends only when the invoked call
          // leaves the parser on END_ARRAY, so a call that does not advance repeats on the same
          // element.
          while (parser.currentToken() != JsonToken.END_ARRAY) {
            args = com.jetbrains.codeWithMe.model.b.a((int) (key1 >>> 32), null, (short) (key1 << 32 >>> 48),
              (short) (key1 << 48 >>> 48), parser, handler);
            method = com.jetbrains.codeWithMe.model.b.d(2270944533629205653L, key);
            try {
              method.invoke(null, args);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
        } else {
          // skipChildren stops on the matching END_ARRAY, so the closing check below applies to a
          // skipped array as well.
          parser.skipChildren();
        }
        token = parser.currentToken();
        // As in the object routine, a positive keyMiddle returns without checking or consuming the
        // closing token.
        if (keyMiddle <= 0) {
          if (token == JsonToken.END_ARRAY) {
            args = com.jetbrains.codeWithMe.model.b.a(name, key2);
            method = com.jetbrains.codeWithMe.model.b.d(2271098421767430974L, key);
            boolean closed;
            try {
              closed = (Boolean) method.invoke(handler, args);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            // True steps past END_ARRAY to the sibling token; false throws N to stop parsing.
            if (closed) {
              parser.nextToken();
              return;
            }
            throw new N();
          }
          args = com.jetbrains.codeWithMe.model.b.a(token, key3);
          method = com.jetbrains.codeWithMe.model.b.d(2272040380226258792L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return;
      }
      // A non-array token, or any token when b5.b() is non-null, is passed with key3 to the static
      // call used for an unexpected closing token.
      Object[] args = com.jetbrains.codeWithMe.model.b.a(token, key3);
      Method method = com.jetbrains.codeWithMe.model.b.d(2272040380226258792L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  /**
   * Joins a decoded prefix with the token's enum name and passes the single string to a static
   * call found for this constant and key; it returns only if that call does not throw.
   */
  private static void b(JsonToken token, long key) throws IOException {
    try {
      // A null token would throw NullPointerException here, before any lookup.
      String name = token.name();
      Object[] args = com.jetbrains.codeWithMe.model.b.a(decodeString(-632937030 + -(char) -10305,
        -632937030 + -(char) -12898, (int) key) + name);
      Method method = com.jetbrains.codeWithMe.model.b.d(-7470740098955778308L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  /**
   * Never returns normally: every call throws a new k carrying msg, so the declared IOException
   * covers that throw.
   */
  private static void b(String msg) throws IOException {
    throw new k(msg);
  }

  private static Throwable passThrough(Throwable e) {
    return e;
  }

  /**
   * Holds at most two decoded strings, one for each pool entry, filled lazily by decodeString.
   */
  private static final String[] cache = new String[2];

  /**
   * Returns the decoded form of one pool entry, caching it so each entry is decoded only once. The
   * index comes from c0 and c2 and must be 0 or 1, since cache and pool hold two entries; c1 and
   * c2 seed the per-character keys.
   */
  private static String decodeString(int c0, int c1, int c2) {
    // XOR with c2 makes the index depend on the call site's key as well as the literal arithmetic
    // passed as c0.
    int i = (c0 ^ c2 ^ 0xffffd750) & 0xffff;
    if (cache[i] != null) {
      return cache[i];
    }
    char[] chars = pool[i].toCharArray();
    // The low byte of the entry's first character selects a substitution value from the 256-way
    // table below, and that value offsets both running keys.
    int ctp = (int) chars[0];
    switch ((ctp & 0xff)) {
      case 0:
        ctp = 0;
        break;
      case 1:
        ctp = 50;
        break;
      case 2:
        ctp = 145;
        break;
      case 3:
        ctp = 251;
        break;
      case 4:
        ctp = 19;
        break;
      case 5:
        ctp = 66;
        break;
      case 6:
        ctp = 98;
        break;
      case 7:
        ctp = 255;
        break;
      case 8:
        ctp = 71;
        break;
      case 9:
        ctp = 198;
        break;
      case 10:
        ctp = 139;
        break;
      case 11:
        ctp = 181;
        break;
      case 12:
        ctp = 46;
        break;
      case 13:
        ctp = 124;
        break;
      case 14:
        ctp = 141;
        break;
      case 15:
        ctp = 144;
        break;
      case 16:
        ctp = 152;
        break;
      case 17:
        ctp = 150;
        break;
      case 18:
        ctp = 13;
        break;
      case 19:
        ctp = 206;
        break;
      case 20:
        ctp = 42;
        break;
      case 21:
        ctp = 3;
        break;
      case 22:
        ctp = 196;
        break;
      case 23:
        ctp = 18;
        break;
      case 24:
        ctp = 125;
        break;
      case 25:
        ctp = 96;
        break;
      case 26:
        ctp = 173;
        break;
      case 27:
        ctp = 47;
        break;
      case 28:
        ctp = 16;
        break;
      case 29:
        ctp = 230;
        break;
      case 30:
        ctp = 23;
        break;
      case 31:
        ctp = 240;
        break;
      case 32:
        ctp = 250;
        break;
      case 33:
        ctp = 83;
        break;
      case 34:
        ctp = 161;
        break;
      case 35:
        ctp = 104;
        break;
      case 36:
        ctp = 34;
        break;
      case 37:
        ctp = 135;
        break;
      case 38:
        ctp = 246;
        break;
      case 39:
        ctp = 238;
        break;
      case 40:
        ctp = 242;
        break;
      case 41:
        ctp = 228;
        break;
      case 42:
        ctp = 178;
        break;
      case 43:
        ctp = 28;
        break;
      case 44:
        ctp = 131;
        break;
      case 45:
        ctp = 177;
        break;
      case 46:
        ctp = 155;
        break;
      case 47:
        ctp = 12;
        break;
      case 48:
        ctp = 93;
        break;
      case 49:
        ctp = 147;
        break;
      case 50:
        ctp = 180;
        break;
      case 51:
        ctp = 106;
        break;
      case 52:
        ctp = 165;
        break;
      case 53:
        ctp = 26;
        break;
      case 54:
        ctp = 64;
        break;
      case 55:
        ctp = 248;
        break;
      case 56:
        ctp = 187;
        break;
      case 57:
        ctp = 148;
        break;
      case 58:
        ctp = 170;
        break;
      case 59:
        ctp = 79;
        break;
      case 60:
        ctp = 189;
        break;
      case 61:
        ctp = 225;
        break;
      case 62:
        ctp = 227;
        break;
      case 63:
        ctp = 171;
        break;
      case 64:
        ctp = 53;
        break;
      case 65:
        ctp = 130;
        break;
      case 66:
        ctp = 129;
        break;
      case 67:
        ctp = 191;
        break;
      case 68:
        ctp = 156;
        break;
      case 69:
        ctp = 65;
        break;
      case 70:
        ctp = 57;
        break;
      case 71:
        ctp = 153;
        break;
      case 72:
        ctp = 252;
        break;
      case 73:
        ctp = 54;
        break;
      case 74:
        ctp = 239;
        break;
      case 75:
        ctp = 218;
        break;
      case 76:
        ctp = 60;
        break;
      case 77:
        ctp = 149;
        break;
      case 78:
        ctp = 120;
        break;
      case 79:
        ctp = 75;
        break;
      case 80:
        ctp = 209;
        break;
      case 81:
        ctp = 8;
        break;
      case 82:
        ctp = 123;
        break;
      case 83:
        ctp = 216;
        break;
      case 84:
        ctp = 219;
        break;
      case 85:
        ctp = 222;
        break;
      case 86:
        ctp = 5;
        break;
      case 87:
        ctp = 2;
        break;
      case 88:
        ctp = 58;
        break;
      case 89:
        ctp = 190;
        break;
      case 90:
        ctp = 199;
        break;
      case 91:
        ctp = 142;
        break;
      case 92:
        ctp = 193;
        break;
      case 93:
        ctp = 55;
        break;
      case 94:
        ctp = 30;
        break;
      case 95:
        ctp = 226;
        break;
      case 96:
        ctp = 203;
        break;
      case 97:
        ctp = 127;
        break;
      case 98:
        ctp = 208;
        break;
      case 99:
        ctp = 87;
        break;
      case 100:
        ctp = 51;
        break;
      case 101:
        ctp = 236;
        break;
      case 102:
        ctp = 214;
        break;
      case 103:
        ctp = 99;
        break;
      case 104:
        ctp = 103;
        break;
      case 105:
        ctp = 133;
        break;
      case 106:
        ctp = 24;
        break;
      case 107:
        ctp = 84;
        break;
      case 108:
        ctp = 114;
        break;
      case 109:
        ctp = 154;
        break;
      case 110:
        ctp = 121;
        break;
      case 111:
        ctp = 244;
        break;
      case 112:
        ctp = 211;
        break;
      case 113:
        ctp = 237;
        break;
      case 114:
        ctp = 63;
        break;
      case 115:
        ctp = 115;
        break;
      case 116:
        ctp = 192;
        break;
      case 117:
        ctp = 223;
        break;
      case 118:
        ctp = 241;
        break;
      case 119:
        ctp = 179;
        break;
      case 120:
        ctp = 38;
        break;
      case 121:
        ctp = 111;
        break;
      case 122:
        ctp = 25;
        break;
      case 123:
        ctp = 101;
        break;
      case 124:
        ctp = 126;
        break;
      case 125:
        ctp = 108;
        break;
      case 126:
        ctp = 169;
        break;
      case 127:
        ctp = 11;
        break;
      case 128:
        ctp = 68;
        break;
      case 129:
        ctp = 29;
        break;
      case 130:
        ctp = 39;
        break;
      case 131:
        ctp = 77;
        break;
      case 132:
        ctp = 113;
        break;
      case 133:
        ctp = 220;
        break;
      case 134:
        ctp = 243;
        break;
      case 135:
        ctp = 97;
        break;
      case 136:
        ctp = 56;
        break;
      case 137:
        ctp = 151;
        break;
      case 138:
        ctp = 52;
        break;
      case 139:
        ctp = 175;
        break;
      case 140:
        ctp = 45;
        break;
      case 141:
        ctp = 168;
        break;
      case 142:
        ctp = 232;
        break;
      case 143:
        ctp = 186;
        break;
      case 144:
        ctp = 184;
        break;
      case 145:
        ctp = 61;
        break;
      case 146:
        ctp = 205;
        break;
      case 147:
        ctp = 247;
        break;
      case 148:
        ctp = 166;
        break;
      case 149:
        ctp = 20;
        break;
      case 150:
        ctp = 128;
        break;
      case 151:
        ctp = 91;
        break;
      case 152:
        ctp = 90;
        break;
      case 153:
        ctp = 182;
        break;
      case 154:
        ctp = 217;
        break;
      case 155:
        ctp = 1;
        break;
      case 156:
        ctp = 146;
        break;
      case 157:
        ctp = 15;
        break;
      case 158:
        ctp = 183;
        break;
      case 159:
        ctp = 185;
        break;
      case 160:
        ctp = 138;
        break;
      case 161:
        ctp = 27;
        break;
      case 162:
        ctp = 10;
        break;
      case 163:
        ctp = 86;
        break;
      case 164:
        ctp = 231;
        break;
      case 165:
        ctp = 213;
        break;
      case 166:
        ctp = 143;
        break;
      case 167:
        ctp = 88;
        break;
      case 168:
        ctp = 117;
        break;
      case 169:
        ctp = 163;
        break;
      case 170:
        ctp = 215;
        break;
      case 171:
        ctp = 245;
        break;
      case 172:
        ctp = 137;
        break;
      case 173:
        ctp = 32;
        break;
      case 174:
        ctp = 136;
        break;
      case 175:
        ctp = 49;
        break;
      case 176:
        ctp = 14;
        break;
      case 177:
        ctp = 89;
        break;
      case 178:
        ctp = 212;
        break;
      case 179:
        ctp = 72;
        break;
      case 180:
        ctp = 132;
        break;
      case 181:
        ctp = 200;
        break;
      case 182:
        ctp = 37;
        break;
      case 183:
        ctp = 70;
        break;
      case 184:
        ctp = 67;
        break;
      case 185:
        ctp = 33;
        break;
      case 186:
        ctp = 188;
        break;
      case 187:
        ctp = 105;
        break;
      case 188:
        ctp = 160;
        break;
      case 189:
        ctp = 36;
        break;
      case 190:
        ctp = 69;
        break;
      case 191:
        ctp = 35;
        break;
      case 192:
        ctp = 202;
        break;
      case 193:
        ctp = 43;
        break;
      case 194:
        ctp = 107;
        break;
      case 195:
        ctp = 7;
        break;
      case 196:
        ctp = 234;
        break;
      case 197:
        ctp = 176;
        break;
      case 198:
        ctp = 233;
        break;
      case 199:
        ctp = 6;
        break;
      case 200:
        ctp = 116;
        break;
      case 201:
        ctp = 221;
        break;
      case 202:
        ctp = 76;
        break;
      case 203:
        ctp = 249;
        break;
      case 204:
        ctp = 140;
        break;
      case 205:
        ctp = 78;
        break;
      case 206:
        ctp = 4;
        break;
      case 207:
        ctp = 62;
        break;
      case 208:
        ctp = 94;
        break;
      case 209:
        ctp = 134;
        break;
      case 210:
        ctp = 194;
        break;
      case 211:
        ctp = 40;
        break;
      case 212:
        ctp = 204;
        break;
      case 213:
        ctp = 164;
        break;
      case 214:
        ctp = 207;
        break;
      case 215:
        ctp = 110;
        break;
      case 216:
        ctp = 159;
        break;
      case 217:
        ctp = 74;
        break;
      case 218:
        ctp = 210;
        break;
      case 219:
        ctp = 17;
        break;
      case 220:
        ctp = 109;
        break;
      case 221:
        ctp = 95;
        break;
      case 222:
        ctp = 73;
        break;
      case 223:
        ctp = 201;
        break;
      case 224:
        ctp = 41;
        break;
      case 225:
        ctp = 21;
        break;
      case 226:
        ctp = 22;
        break;
      case 227:
        ctp = 81;
        break;
      case 228:
        ctp = 102;
        break;
      case 229:
        ctp = 82;
        break;
      case 230:
        ctp = 162;
        break;
      case 231:
        ctp = 118;
        break;
      case 232:
        ctp = 224;
        break;
      case 233:
        ctp = 157;
        break;
      case 234:
        ctp = 253;
        break;
      case 235:
        ctp = 229;
        break;
      case 236:
        ctp = 195;
        break;
      case 237:
        ctp = 48;
        break;
      case 238:
        ctp = 174;
        break;
      case 239:
        ctp = 172;
        break;
      case 240:
        ctp = 158;
        break;
      case 241:
        ctp = 100;
        break;
      case 242:
        ctp = 197;
        break;
      case 243:
        ctp = 9;
        break;
      case 244:
        ctp = 44;
        break;
      case 245:
        ctp = 59;
        break;
      case 246:
        ctp = 254;
        break;
      case 247:
        ctp = 85;
        break;
      case 248:
        ctp = 167;
        break;
      case 249:
        ctp = 31;
        break;
      case 250:
        ctp = 235;
        break;
      case 251:
        ctp = 112;
        break;
      case 252:
        ctp = 92;
        break;
      case 253:
        ctp = 119;
        break;
      case 254:
        ctp = 122;
        break;
      default:
        ctp = 80;
    }
    // Even positions start from the low byte of c1 ^ c2 minus the table value, modulo 256; for a
    // low byte of 0x10 and a table value of 0x20 the difference is -16, corrected to 240.
    int ctd = (((c1 ^ c2) & 0xff) - ctp);
    if (ctd < 0) ctd += 256;
    // Odd positions start the same way from the second byte of c1 ^ c2, so alternating characters
    // use independent key streams.
    int ctm = ((((c1 ^ c2) & 0xffff) >>> 8) - ctp);
    if (ctm < 0) ctm += 256;
    // Every character, including the first one that chose the table value, is XORed with its
    // stream's key.
    for (int i0 = 0; i0 < chars.length; i0++) {
      if ((i0 % 2) == 0) {
        chars[i0] = (char) (((int) chars[i0]) ^ ctd);
        // After each character the 8-bit key rotates left by five and is XORed with the decoded
        // character; a key of 0x81 rotates to 0x30 before the XOR, and the mask keeps it within
        // one byte.
        ctd = ((((ctd << 5) | (ctd >>> 3)) ^ ((int) chars[i0])) & 0xff);
      } else {
        chars[i0] = (char) (((int) chars[i0]) ^ ctm);
        ctm = ((((ctm << 5) | (ctm >>> 3)) ^ ((int) chars[i0])) & 0xff);
      }
    }
    // Interning makes repeated decodes of an entry share one String instance, and the cache write
    // means later calls return before the table lookup.
    cache[i] = new String(chars).intern();
    return cache[i];
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so nothing is checked at run time and the original throwable
    // propagates as it was thrown; the RuntimeException return type lets call sites write throw so
    // the compiler treats the call as ending the method.
    throw (T) thrown;
  }

  /**
   * Encoded entries read by decodeString; assigned once in the static initializer, so decodeString
   * relies on that initializer having completed.
   */
  private static final String[] pool;

  // unpacks the string pool: each chunk is prefixed by its length and masked per character
  static {
    // Room for exactly two entries, matching cache; a third chunk would overflow this array.
    String[] decoded = new String[2];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // The first chunk's length is fixed here; each later chunk's length is the character stored
    // just before that chunk.
    char chunkLength = '\u0011';
    // Starting at -1 lets the increment at the top of each pass land on the first chunk's start,
    // and on later passes skip the length character just read.
    int offset = -1;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        // Seven masks cycle by position within the chunk, restarting at each chunk, and each one
        // is combined with 4 before the XOR.
        switch (pos % 7) {
          case 0:
            mask = 53;
            break;
          case 1:
            mask = 52;
            break;
          case 2:
            mask = 89;
            break;
          case 3:
            mask = 14;
            break;
          case 4:
            mask = 40;
            break;
          case 5:
            mask = 56;
            break;
          default:
            mask = 26;
        }
        chars[pos] = (char) (chars[pos] ^ (4 ^ mask));
        pos++;
      } while (pos < chars.length);
      decoded[count++] = new String(chars).intern();
      // Advancing by the chunk length puts offset on the next length character; reaching or
      // passing the end of packed ends the loop before charAt could read past it.
      if ((offset += chunkLength) >= packedLength) {
        break;
      }
      chunkLength = packed.charAt(offset);
    }
    pool = decoded;
  }
}
