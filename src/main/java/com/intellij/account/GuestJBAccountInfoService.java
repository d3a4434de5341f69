/*
 * Answers guest account queries (user data, ID token, access token, browser login) by fetching
 * Method objects from MemberHandles.method and invoking them through invoke, passing arguments
 * built by MemberHandles.args from per-call long keys. Each public method first runs a boolean
 * check and only then reads account settings or a session; otherwise it returns null or takes a
 * fallback path. The static flags array is shared by every method: whether it is null or not picks
 * which branches run. isCallerAllowed matches the calling plugin's ID against strings that
 * decodeString rebuilds on demand from the table filled by the static initializer and caches after
 * first use.
 */
package com.intellij.account;

import com.intellij.ide.plugins.PluginManager;
import com.intellij.ide.session.GuestSession;
import com.intellij.ide.session.account.AccountSettings;
import com.intellij.ide.session.client.AccessTokenFuture;
import com.intellij.ide.session.CacheEntry;
import com.intellij.openapi.extensions.PluginDescriptor;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.ReflectionUtilRt;
import com.jetbrains.codeWithMe.model.MemberHandles;
import com.jetbrains.thinclient.CodeWithMeGuestBundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("unused")
public final class GuestJBAccountInfoService implements JBAccountInfoService {
  /**
   * Only its null or non-null state is read here, never its contents; the static initializer makes
   * it non-null, so it turns null only if setFlags(null) is called.
   */
  private static String[] flags;
  /**
   * Masked strings filled once by the static initializer; decodeString reads them by slot.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache parallel to encodedStrings: a slot stays null until decodeString first decodes it,
   * then holds the interned result.
   */
  private static final String[] decodedStrings;

  static {
    // Ten slots; the second unpack call starts writing at the count returned by the first, so the
    // two blobs fill consecutive slots.
    String[] strings = new String[10];
    setFlags(new String[5]);
    int count = unpack("", '\u0019', 87, strings, 0);
    unpack("", '\u0010', 42, strings, count);
    encodedStrings = strings;
    decodedStrings = new String[10];
  }

  // Splits a blob into length-prefixed segments and unmasks each one.
  private static int unpack(String blob, int firstLength, int mask, String[] out, int count) {
    // firstLength is the length of the first segment, and every later segment is preceded by one
    // char giving its length. position starts at -1 so the increment at the top of the loop lands
    // on 0 the first time and afterwards skips the length char.
    int segmentLength = firstLength;
    int position = -1;
    while (true) {
      position++;
      char[] chars = blob.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        // The mask repeats every seven chars: index 9 uses segmentMask(9 % 7) = segmentMask(2),
        // the same as index 2.
        chars[index] = (char) (chars[index] ^ (mask ^ segmentMask(index % 7)));
        index++;
      } while (index < chars.length);
      out[count++] = new String(chars).intern();
      // Returns the next free slot in out once the segment just read reaches the end of the blob,
      // so the caller can chain another unpack call after it.
      if ((position += segmentLength) >= blob.length()) {
        return count;
      }
      segmentLength = blob.charAt(position);
    }
  }

  /**
   * Gives the per-position mask for positions 0 to 5; position 6 and anything else fall to the
   * default.
   */
  private static int segmentMask(int position) {
    switch (position) {
      case 0: return 22;
      case 1: return 78;
      case 2: return 12;
      case 3: return 87;
      case 4: return 33;
      case 5: return 64;
      default: return 67;
    }
  }

  /**
   * Returns null unless the enabled check passes and the settings object reports a non-null user
   * ID; otherwise it reads login name and email from the same settings object.
   */
  @Override
  public @Nullable JBAData getUserData() {
    try {
      long key = 105335317824859L;
      long enabledKey = key ^ 0x11100ca44f51L;
      long settingsKey = key ^ 0x39de250b6020L;
      // The 48-bit settings key is split into 32 high bits and two 16-bit parts: a key of
      // 0x123456789ABC gives high 0x1234, mid 0x5678 (bits 16 to 31) and low 0x9ABC (bits 0 to
      // 15).
      int settingsKeyHigh = (int) (settingsKey >>> 32);
      int settingsKeyMid = (int) (settingsKey << 32 >>> 48);
      int settingsKeyLow = (int) (settingsKey << 48 >>> 48);
      long userIdKey = key ^ 0x5eccaa87a340L;
      long loginNameKey = key ^ 0x515ce1bce1f0L;
      long emailKey = key ^ 0x247e130606c2L;
      Object[] args = MemberHandles.args(enabledKey);
      Method method = MemberHandles.method(-8668493823495202975L, key);
      // A null result would throw when unboxed, so the check must always return a Boolean.
      boolean enabled = (Boolean) invoke(method, null, args);
      if (enabled) {
        args = MemberHandles.args(settingsKeyHigh, (short) settingsKeyMid, (short) settingsKeyLow);
        method = MemberHandles.method(-8691782824505857862L, key);
        AccountSettings settings = (AccountSettings) invoke(method, null, args);
        args = MemberHandles.args(userIdKey);
        method = MemberHandles.method(-8901302160398593164L, key);
        // Called on the settings object as its target, unlike the first two calls, which pass a
        // null target.
        String userId = (String) invoke(method, settings, args);
        // A null user ID means no account data, and then login name and email are not read at all.
        if (userId != null) {
          args = MemberHandles.args(loginNameKey);
          method = MemberHandles.method(-8901139185974891261L, key);
          String loginName = (String) invoke(method, settings, args);
          args = MemberHandles.args(emailKey);
          method = MemberHandles.method(-8918790978163444917L, key);
          String email = (String) invoke(method, settings, args);
          return new JBAData(userId, loginName, email);
        }
      }
      return null;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public @Nullable String getIdToken() {
    // Uses the same check-then-settings sequence as getUserData, but makes only one read on the
    // settings object, and that string, which may be null, is the result.
    try {
      long key = 53218159764968L;
      long enabledKey = key ^ 0x7ebb9715efe2L;
      long settingsKey = key ^ 0x5675bebac093L;
      int settingsKeyHigh = (int) (settingsKey >>> 32);
      int settingsKeyMid = (int) (settingsKey << 32 >>> 48);
      int settingsKeyLow = (int) (settingsKey << 48 >>> 48);
      long tokenKey = key ^ 0x4f71a59894d6L;
      Object[] args = MemberHandles.args(enabledKey);
      Method method = MemberHandles.method(2810313650195609554L, key);
      boolean enabled = (Boolean) invoke(method, null, args);
      if (enabled) {
        args = MemberHandles.args(settingsKeyHigh, (short) settingsKeyMid, (short) settingsKeyLow);
        method = MemberHandles.method(2869912514107082761L, key);
        Object settings = invoke(method, null, args);
        args = MemberHandles.args(tokenKey);
        method = MemberHandles.method(2869080988491126698L, key);
        return (String) invoke(method, settings, args);
      }
      return null;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public @NotNull Future<String> getAccessToken() {
    try {
      long key = 131926394283266L;
      long firstCheckKey = key ^ 0x3921c749ef08L;
      long secondCheckKey = key ^ 0x102c42ef572eL;
      long sessionKey = key ^ 0x6eb3a2295291L;
      long entryKey = key ^ 0x58a269a54eb1L;
      long tokenKey = key ^ 0x98200784b1dL;
      String[] currentFlags = getFlags();
      Object[] args = MemberHandles.args(firstCheckKey);
      Method method = MemberHandles.method(2876246527717357368L, key);
      boolean enabled = (Boolean) invoke(method, null, args);
      boolean useSession;
      // With flags null only the first check counts; with flags set both checks must be true, and
      // the second runs only when the first passed.
      if (currentFlags == null) {
        useSession = enabled;
      } else if (!enabled) {
        useSession = false;
      } else {
        args = MemberHandles.args(secondCheckKey);
        method = MemberHandles.method(2851866738430645854L, key);
        useSession = (Boolean) invoke(method, null, args);
      }
      if (useSession) {
        args = MemberHandles.args(sessionKey);
        method = MemberHandles.method(2621930521227785483L, key);
        GuestSession guestSession = (GuestSession) invoke(method, null, args);
        // With flags set, a session that is not a CacheEntry skips this block and drops to the
        // fallback path below.
        if (currentFlags == null || guestSession instanceof CacheEntry) {
          CacheEntry entry = (CacheEntry) guestSession;
          args = MemberHandles.args(entryKey);
          method = MemberHandles.method(2605978713196853950L, key);
          Object holder = invoke(method, entry, args);
          args = MemberHandles.args(tokenKey);
          method = MemberHandles.method(2876134011213879040L, key);
          AccessTokenFuture token = (AccessTokenFuture) invoke(method, holder, args);
          // A null future triggers a handle call with argument 0 here and 1 on the fallback path,
          // so the callee can tell the two paths apart; the null is still returned if that call
          // comes back normally.
          if (token == null) {
            args = MemberHandles.args(0);
            method = MemberHandles.method(2876374062382456707L, key);
            invoke(method, null, args);
          }
          return token;
        }
      }

      args = MemberHandles.args(null);
      method = MemberHandles.method(2625983088656865041L, key);
      AccessTokenFuture token = (AccessTokenFuture) invoke(method, null, args);
      if (token == null) {
        args = MemberHandles.args(1);
        method = MemberHandles.method(2876374062382456707L, key);
        invoke(method, null, args);
      }
      // Only runs when flags are null, after the fallback token is obtained and before it is
      // returned.
      if (currentFlags == null) {
        CodeWithMeGuestBundle.touch(new int[1]);
      }
      return token;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void invokeJBALogin(@Nullable Consumer<? super String> tokenConsumer, @Nullable Runnable onSuccess) {
    try {
      long key = 137056961505881L;
      long enabledKey = key ^ 0x327a4916e053L;
      long loginKey = key ^ 0xe28f92f0349L;
      int loginKeyHigh = (int) (loginKey >>> 32);
      int loginKeyMid = (int) (loginKey << 32 >>> 48);
      int loginKeyLow = (int) (loginKey << 48 >>> 48);
      String[] currentFlags = getFlags();
      Object[] args = MemberHandles.args(enabledKey);
      Method method = MemberHandles.method(2932249772277643363L, key);
      boolean enabled = (Boolean) invoke(method, null, args);
      if (enabled) {
        Consumer<?> loginConsumer = tokenConsumer;
        // With flags set, a non-null consumer is wrapped so that each login result first passes
        // through another reflective call and the string it returns goes to tokenConsumer; a null
        // consumer stays null.
        if (currentFlags != null) {
          loginConsumer = loginConsumer != null ? result -> {
            try {
              long lambdaKey = 129399786711896L;
              Object[] tokenArgs = MemberHandles.args(lambdaKey ^ 0x74b1dce60d43L);
              Method tokenMethod = MemberHandles.method(3061060875187649911L, lambdaKey);
              String token = (String) invoke(tokenMethod, result, tokenArgs);
              tokenConsumer.accept(token);
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          } : null;
        }
        // The three parts of the login key are interleaved with the consumer and onSuccess in this
        // order, so the handle's parameter list must match it.
        args = MemberHandles.args(loginConsumer, loginKeyHigh, onSuccess, (short) loginKeyMid, (short) loginKeyLow);
        method = MemberHandles.method(2932268063896421490L, key);
        invoke(method, null, args);
        // With flags set, a started login returns here and onSuccess is not run by this method.
        if (currentFlags != null) {
          return;
        }
      }
      // Reached when the check failed, or after login when flags are null. With flags set a null
      // onSuccess is skipped; with flags null it is run without a check, so it must not be null
      // then.
      if (currentFlags != null && onSuccess == null) {
        return;
      }
      onSuccess.run();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Invoked reflectively through MemberHandles.
  private static boolean isCallerAllowed(long key) {
    // findCallerClass(3) looks three frames up the stack, past this method and the reflective call
    // path, for the class that asked.
    String[] currentFlags = getFlags();
    Class<?> clazz = ReflectionUtilRt.findCallerClass(3);
    // With flags set, an unknown caller class is refused, but a class that belongs to no plugin is
    // accepted.
    if (currentFlags != null && clazz == null) {
      return false;
    }

    PluginDescriptor plugin = PluginManager.getPluginByClass(clazz);
    if (currentFlags != null && plugin == null) {
      return true;
    }

    String pluginId = plugin.getPluginId().getIdString();

    // With flags null only this first comparison decides the result; with flags set the ID is
    // tried against each of seven strings in turn and any match returns true.
    boolean matches = decodeString(1184348520 + 1920, 1184348520 + 3231, (int) key).equals(pluginId);
    if (currentFlags == null || matches) {
      return matches;
    }
    matches = decodeString(1184348520 + 1921, 1184348520 + 14712, (int) key).equals(pluginId);
    if (currentFlags == null || matches) {
      return matches;
    }
    matches = decodeString(1184348520 + 1922, -1184348520 - 733, (int) key).equals(pluginId);
    if (currentFlags == null || matches) {
      return matches;
    }
    matches = decodeString(1184348520 + 1923, -1184348520 - -9540, (int) key).equals(pluginId);
    if (currentFlags == null || matches) {
      return matches;
    }
    matches = decodeString(1184348520 + 1924, 1184348520 + 1065, (int) key).equals(pluginId);
    if (currentFlags == null || matches) {
      return matches;
    }
    matches = decodeString(1184348520 + 1925, -1184348520 - 15627, (int) key).equals(pluginId);
    if (currentFlags == null || matches) {
      return matches;
    }
    matches = decodeString(1184348520 + 1926, 1184348520 + 9764, (int) key).equals(pluginId);
    if (currentFlags == null || matches) {
      return matches;
    }
    return false;
  }

  // Invoked reflectively through MemberHandles when a token result is null.
  private static void reportNullResult(int index) {
    // Formats a message from a decoded template and two decoded arguments and always throws it as
    // an IllegalStateException, so it never returns normally.
    long key = 41172102941211L;
    String message = String.format(decodeString(546430830 + 8592, -546430830 - 24773, (int) key),
      decodeString(546430830 + 8579, 546430830 + (char) -26281, (int) key), decodeString(546430830 + 8578, 546430830 + 9130, (int) key));
    throw new IllegalStateException(message);
  }

  /**
   * Replaces the shared array read by every method above; passing null switches them all to their
   * flags-null branches.
   */
  public static void setFlags(String[] newFlags) {
    flags = newFlags;
  }

  /**
   * Returns the stored reference itself, not a copy.
   */
  public static String[] getFlags() {
    return flags;
  }

  /**
   * The low 16 bits of index ^ key ^ 0xae2 choose the slot, so each call must land in 0..9 to fit
   * both tables; after the first decode the cached string is returned without work.
   */
  private static String decodeString(int index, int seed, int key) {
    int slot = (index ^ key ^ 0xae2) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      // The first char's low byte picks a base value from rotationSeed, which offsets both rolling
      // keys below.
      int base = rotationSeed(chars[0] & 0xff);
      int mixed = seed ^ key;
      // Each key is one byte of seed ^ key minus base, wrapped into 0..255: a low byte of 10 with
      // base 20 gives -10 + 256 = 246.
      int evenKey = (mixed & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate keys. After each char, its key is rotated right by 3
      // within a byte and XORed with the char just decoded, so every later char depends on the
      // ones before it; 0x81 rotates to 0x30.
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  /**
   * Maps a byte value to a base: inputs 0 to 254 have their own cases and 255 falls to the
   * default; decodeString always passes a masked byte, so nothing outside 0..255 arrives.
   */
  private static int rotationSeed(int first) {
    switch (first) {
      case 0: return 122;
      case 1: return 106;
      case 2: return 72;
      case 3: return 133;
      case 4: return 193;
      case 5: return 53;
      case 6: return 129;
      case 7: return 89;
      case 8: return 11;
      case 9: return 233;
      case 10: return 134;
      case 11: return 66;
      case 12: return 115;
      case 13: return 140;
      case 14: return 45;
      case 15: return 203;
      case 16: return 125;
      case 17: return 31;
      case 18: return 104;
      case 19: return 221;
      case 20: return 251;
      case 21: return 61;
      case 22: return 141;
      case 23: return 69;
      case 24: return 86;
      case 25: return 120;
      case 26: return 82;
      case 27: return 222;
      case 28: return 71;
      case 29: return 172;
      case 30: return 149;
      case 31: return 28;
      case 32: return 128;
      case 33: return 20;
      case 34: return 107;
      case 35: return 111;
      case 36: return 145;
      case 37: return 188;
      case 38: return 30;
      case 39: return 156;
      case 40: return 101;
      case 41: return 92;
      case 42: return 26;
      case 43: return 190;
      case 44: return 248;
      case 45: return 152;
      case 46: return 10;
      case 47: return 160;
      case 48: return 36;
      case 49: return 15;
      case 50: return 96;
      case 51: return 184;
      case 52: return 108;
      case 53: return 78;
      case 54: return 55;
      case 55: return 33;
      case 56: return 162;
      case 57: return 218;
      case 58: return 166;
      case 59: return 60;
      case 60: return 91;
      case 61: return 245;
      case 62: return 239;
      case 63: return 117;
      case 64: return 174;
      case 65: return 163;
      case 66: return 227;
      case 67: return 211;
      case 68: return 241;
      case 69: return 75;
      case 70: return 94;
      case 71: return 132;
      case 72: return 0;
      case 73: return 88;
      case 74: return 196;
      case 75: return 209;
      case 76: return 192;
      case 77: return 158;
      case 78: return 236;
      case 79: return 103;
      case 80: return 95;
      case 81: return 161;
      case 82: return 189;
      case 83: return 67;
      case 84: return 38;
      case 85: return 150;
      case 86: return 9;
      case 87: return 151;
      case 88: return 77;
      case 89: return 144;
      case 90: return 226;
      case 91: return 42;
      case 92: return 126;
      case 93: return 252;
      case 94: return 187;
      case 95: return 185;
      case 96: return 250;
      case 97: return 90;
      case 98: return 157;
      case 99: return 47;
      case 100: return 116;
      case 101: return 110;
      case 102: return 253;
      case 103: return 29;
      case 104: return 235;
      case 105: return 17;
      case 106: return 138;
      case 107: return 127;
      case 108: return 98;
      case 109: return 167;
      case 110: return 200;
      case 111: return 13;
      case 112: return 136;
      case 113: return 159;
      case 114: return 231;
      case 115: return 48;
      case 116: return 143;
      case 117: return 214;
      case 118: return 119;
      case 119: return 213;
      case 120: return 223;
      case 121: return 255;
      case 122: return 43;
      case 123: return 254;
      case 124: return 197;
      case 125: return 46;
      case 126: return 194;
      case 127: return 173;
      case 128: return 224;
      case 129: return 216;
      case 130: return 114;
      case 131: return 244;
      case 132: return 135;
      case 133: return 105;
      case 134: return 37;
      case 135: return 154;
      case 136: return 7;
      case 137: return 201;
      case 138: return 40;
      case 139: return 19;
      case 140: return 237;
      case 141: return 204;
      case 142: return 220;
      case 143: return 21;
      case 144: return 2;
      case 145: return 139;
      case 146: return 62;
      case 147: return 178;
      case 148: return 181;
      case 149: return 207;
      case 150: return 73;
      case 151: return 217;
      case 152: return 242;
      case 153: return 50;
      case 154: return 208;
      case 155: return 34;
      case 156: return 57;
      case 157: return 165;
      case 158: return 4;
      case 159: return 83;
      case 160: return 41;
      case 161: return 52;
      case 162: return 198;
      case 163: return 80;
      case 164: return 84;
      case 165: return 112;
      case 166: return 16;
      case 167: return 123;
      case 168: return 155;
      case 169: return 1;
      case 170: return 12;
      case 171: return 202;
      case 172: return 177;
      case 173: return 215;
      case 174: return 186;
      case 175: return 97;
      case 176: return 210;
      case 177: return 247;
      case 178: return 137;
      case 179: return 199;
      case 180: return 23;
      case 181: return 59;
      case 182: return 44;
      case 183: return 234;
      case 184: return 164;
      case 185: return 51;
      case 186: return 238;
      case 187: return 170;
      case 188: return 25;
      case 189: return 109;
      case 190: return 85;
      case 191: return 168;
      case 192: return 205;
      case 193: return 24;
      case 194: return 249;
      case 195: return 63;
      case 196: return 68;
      case 197: return 54;
      case 198: return 6;
      case 199: return 102;
      case 200: return 169;
      case 201: return 99;
      case 202: return 240;
      case 203: return 22;
      case 204: return 100;
      case 205: return 81;
      case 206: return 49;
      case 207: return 206;
      case 208: return 175;
      case 209: return 3;
      case 210: return 74;
      case 211: return 79;
      case 212: return 142;
      case 213: return 70;
      case 214: return 130;
      case 215: return 246;
      case 216: return 195;
      case 217: return 179;
      case 218: return 118;
      case 219: return 93;
      case 220: return 182;
      case 221: return 225;
      case 222: return 35;
      case 223: return 27;
      case 224: return 219;
      case 225: return 64;
      case 226: return 58;
      case 227: return 56;
      case 228: return 65;
      case 229: return 228;
      case 230: return 14;
      case 231: return 183;
      case 232: return 146;
      case 233: return 76;
      case 234: return 153;
      case 235: return 113;
      case 236: return 212;
      case 237: return 180;
      case 238: return 171;
      case 239: return 39;
      case 240: return 8;
      case 241: return 5;
      case 242: return 124;
      case 243: return 131;
      case 244: return 230;
      case 245: return 176;
      case 246: return 147;
      case 247: return 121;
      case 248: return 243;
      case 249: return 18;
      case 250: return 148;
      case 251: return 191;
      case 252: return 32;
      case 253: return 232;
      case 254: return 229;
      default: return 87;
    }
  }

  // Reflective call that rethrows the target's own exception.
  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    // Unwraps InvocationTargetException so callers see the invoked method's own exception;
    // reflective access errors pass through unchanged.
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * The unchecked cast to T lets any Throwable, checked or not, leave without being declared; the
   * RuntimeException return type only lets callers write throw sneakyThrow(...) to end a branch,
   * since the method never returns normally.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
