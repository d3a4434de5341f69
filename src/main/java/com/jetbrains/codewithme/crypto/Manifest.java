/*
 * Builds an immutable record of four text fields and a list of BundleEntry objects from a DOM node
 * list, then hands the values back through getters that each take a key. parse walks the nodes and
 * compares each element's tag name, ignoring case, against strings from a small encrypted table.
 * On a match it calls a method found by id through MemberHandles and stores the String or list
 * that comes back. Both the tag names and the error messages come from decodeString, so they
 * depend on the key the caller passes. Any failure is rethrown unchanged through sneakyThrow.
 */
package com.jetbrains.codewithme.crypto;

import com.jetbrains.codeWithMe.model.MemberHandles;
import com.jetbrains.thinclient.CodeWithMeGuestBundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Manifest {
  /**
   * Fifteen masked strings filled in by the static initializer; decodeString indexes this array by
   * slot, so a slot outside 0..14 throws ArrayIndexOutOfBoundsException.
   */
  private static final String[] encodedStrings;

  /**
   * Cache parallel to encodedStrings: a null slot has not been decoded yet, and once a slot is
   * filled it is returned as is on every later call.
   */
  private static final String[] decodedStrings;

  // Each blob is a run of length-prefixed chunks, every chunk xor-masked with the blob's key
  static
  {
    // count advances once per chunk, and each chunk becomes one table slot.
    String[] strings = new String[15];
    int count = 0;
    String blob = "";
    // The first chunk of the first blob has no length prefix, so its length is seeded here as 8;
    // every later length is read from the blob itself.
    char chunkLength = '\b';
    int key = 114;
    boolean lastBlob = false;
    // pos starts at -1 because each pass increments it first, which steps over the length
    // character. For example, the first chunk is substring(0, 8), pos becomes 8 and charAt(8)
    // gives the next length; the next pass then reads from 9.
    int pos = -1;
    while (true) {
      pos++;
      char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
      int j = 0;
      do {
        int mask;
        // The mask repeats every seven characters, and each character is xored with key ^ mask;
        // with key 114 the first character uses 114 ^ 28 = 110, and index 7 wraps back to mask 28.
        switch (j % 7) {
          case 0: mask = 28; break;
          case 1: mask = 65; break;
          case 2: mask = 4; break;
          case 3: mask = 2; break;
          case 4: mask = 8; break;
          case 5: mask = 43; break;
          default: mask = 110; break;
        }
        chars[j] = (char) (chars[j] ^ (key ^ mask));
      } while (++j < chars.length);
      strings[count++] = new String(chars).intern();
      pos += chunkLength;
      if (pos < blob.length()) {
        chunkLength = blob.charAt(pos);
        continue;
      }
      // Exactly two blobs are read: after the first runs out, the loop resets to the second with
      // its own key and first chunk length, and ending the second breaks the loop.
      if (lastBlob) {
        break;
      }
      blob = "";
      // '%' is 37, the first chunk length of the second blob, and key 76 replaces 114 for all of
      // its chunks.
      chunkLength = '%';
      key = 76;
      pos = -1;
      lastBlob = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[15];
  }

  private final String name;

  private final String title;

  private final String description;

  private final String path;

  private final List<BundleEntry> entries;

  /**
   * Collections.unmodifiableList wraps the caller's list as a read-only view rather than copying
   * it, so getEntries callers cannot add or remove entries through it.
   */
  private Manifest(String name, String title, String description, String path, List<BundleEntry> entries) {
    this.name = name;
    this.title = title;
    this.description = description;
    this.path = path;
    this.entries = Collections.unmodifiableList(entries);
  }

  /**
   * Turns child nodes into BundleEntry objects; only elements whose tag matches the decoded entry
   * tag count, and any other node is skipped.
   */
  private static List<BundleEntry> parseEntries(final int keyHigh, final short keyMiddle, final NodeList list, final short keyLow) {
    // Rebuilds the 64-bit key that parse split up: keyHigh goes to bits 32..63, keyMiddle to bits
    // 16..31 and keyLow to bits 0..15. Shifting left 48 and then unsigned right clears sign
    // extension, so keyMiddle -1 adds 0x00000000FFFF0000 and not all ones.
    final long key = (long)keyHigh << 32 | (long)keyMiddle << 48 >>> 32 | (long)keyLow << 48 >>> 48;
    final CodeWithMeGuestBundle[] bundles = BundleRegistry.getBundles();
    final List<BundleEntry> entries = new ArrayList<BundleEntry>();
    int index = 0;

    while (index < list.getLength()) {
      final Node node = list.item(index);
      // With no registry array the loop stops at the first node and returns whatever has been
      // collected, which is an empty list here.
      if (bundles == null) {
        break;
      }
      if (node instanceof Element) {
        final Element element = (Element)node;
        if (decodeString(-1117896030 + -(char)-24735, -1117896030 - 23865, (int)key).equalsIgnoreCase(element.getTagName())) {
          final String flag = element.getAttribute(decodeString(-1117896030 + -(char)-24734, 1117896030 + (char)-28193, (int)key));
          final String firstValue;
          // Picks the first value of the entry. A non-negative keyMiddle takes the flag attribute
          // itself. A negative one reads a second attribute when the flag is empty or "true",
          // ignoring case as Boolean.parseBoolean does, and skips the element for any other flag.
          if (flag == null) {
            firstValue = element.getAttribute(decodeString(-1117896030 + -(char)-24737, -1117896030 + -(char)-25384, (int)key));
          } else if (keyMiddle >= 0) {
            firstValue = flag;
          } else if (flag.isEmpty() || Boolean.parseBoolean(flag)) {
            firstValue = element.getAttribute(decodeString(-1117896030 + -(char)-24737, -1117896030 + -(char)-25384, (int)key));
          } else {
            ++index;
            continue;
          }
          final String lastValue = element.getAttribute(decodeString(-1117896030 + -(char)-24736, -1117896030 + -(char)-19596, (int)key));
          // a positive middle key part never advances past this element
          if (keyMiddle > 0) {
            continue;
          }
          // DOM getAttribute normally returns an empty string for a missing attribute, so an entry
          // is added even when those attributes are absent, just with empty fields.
          if (firstValue != null && lastValue != null) {
            entries.add(new BundleEntry(firstValue,
              element.getAttribute(decodeString(-1117896030 + -(char)-24739, -1117896030 + -(char)-19895, (int)key)),
              element.getAttribute(decodeString(-1117896030 + -(char)-24738, 1117896030 + (char)-16290, (int)key)),
              lastValue));
          }
        }
      }
      ++index;
    }
    return entries;
  }

  public static Manifest parse(final NodeList list, final long key) throws Exception {
    try {
      // Two values are derived from the caller's key: textKey goes to every single-text lookup,
      // and entriesKey is split into the three parts passed on for the entry list.
      final long textKey = key ^ 0x1ab8136ee6b4L;
      final long entriesKey = key ^ 0x2ad7d991be96L;
      final int keyHigh = (int)(entriesKey >>> 32);
      // For example, entriesKey 0x00001234ABCD5678 gives keyHigh 0x1234, keyMiddle 0xABCD and
      // keyLow 0x5678. The (short) casts further down turn a middle part of 0x8000 or more
      // negative, here -21555.
      final int keyMiddle = (int)(entriesKey << 32 >>> 48);
      final int keyLow = (int)(entriesKey << 48 >>> 48);
      // A null registry array stops the loop at once, and the check after the loop then turns that
      // into an exception.
      final CodeWithMeGuestBundle[] bundles = BundleRegistry.getBundles();
      String name = null;
      String title = null;
      String description = null;
      String path = null;
      List<BundleEntry> entries = Collections.emptyList();
      int index = 0;
      while (index < list.getLength()) {
        final Node node = list.item(index);
        if (bundles == null) {
          break;
        }
        // a negative key never advances past this node
        if (key < 0L) {
          continue;
        }
        if (node instanceof Element) {
          final Element element = (Element)node;
          final String tagName = element.getTagName();
          // The five tag names are tried in a fixed order, and the first match decides the field.
          // A repeated tag overwrites the value from its earlier element, so the last one wins.
          boolean matches = decodeString(1691065140 + (char)-32099, -1691065140 + -(char)-16567, (int)key).equalsIgnoreCase(tagName);
          if (matches) {
            // The same method id serves all four text fields; only the element differs, and the
            // result is cast to String.
            final Object[] args = MemberHandles.argsForElement(element, textKey);
            final Method method = MemberHandles.findMethod(5187984794005523587L, key);
            try {
              name = (String)method.invoke(null, args);
            }
            catch (final InvocationTargetException ex) {
              // Unwrapping the reflective wrapper lets the outer catch rethrow the exception the
              // called method actually raised.
              throw ex.getTargetException();
            }
          } else {
            matches = decodeString(1691065140 + (char)-32100, 1691065140 + (char)-23936, (int)key).equalsIgnoreCase(tagName);
            // When the key is not positive, a title-tag match falls through with matches still
            // true. That element's text is then stored as the description, and no title is set.
            if (key > 0L && matches) {
              final Object[] args = MemberHandles.argsForElement(element, textKey);
              final Method method = MemberHandles.findMethod(5187984794005523587L, key);
              try {
                title = (String)method.invoke(null, args);
              }
              catch (final InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            } else {
              // For a positive key, matches is recomputed against the description tag; otherwise
              // it keeps the title comparison from above.
              if (key > 0L) {
                matches = decodeString(1691065140 + (char)-32085, -1691065140 + -(char)-11058, (int)key).equalsIgnoreCase(tagName);
              }
              if (matches) {
                final Object[] args = MemberHandles.argsForElement(element, textKey);
                final Method method = MemberHandles.findMethod(5187984794005523587L, key);
                try {
                  description = (String)method.invoke(null, args);
                }
                catch (final InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              } else if (decodeString(1691065140 + (char)-32086, 1691065140 + (char)-29412, (int)key).equalsIgnoreCase(tagName)) {
                final Object[] args = MemberHandles.argsForElement(element, textKey);
                final Method method = MemberHandles.findMethod(5187984794005523587L, key);
                try {
                  path = (String)method.invoke(null, args);
                }
                catch (final InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              } else if (decodeString(1691065140 + (char)-32087, -1691065140 + -(char)-18203, (int)key).equalsIgnoreCase(tagName)) {
                // The entry list uses a different method id, and its arguments are the split key
                // parts plus the element's child nodes rather than the element itself.
                final Object[] args = MemberHandles.argsForNodes(keyHigh, (short)keyMiddle, element.getChildNodes(), (short)keyLow);
                final Method method = MemberHandles.findMethod(5188033983887549423L, key);
                try {
                  // This unchecked cast replaces the empty-list default; if no entries tag
                  // appears, the Manifest carries Collections.emptyList().
                  entries = (List<BundleEntry>)method.invoke(null, args);
                }
                catch (final InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              }
            }
          }
        }
        ++index;
      }
      // Validation runs only after the whole list has been walked, and every message is decoded
      // with the same key, so a different key yields different message text.
      if (bundles == null) {
        throw new Exception(decodeString(1691065140 + (char)-32091, -1691065140 + -(char)-22793, (int)key));
      }
      // Which fields are required depends on the key's sign. A positive key needs name and title,
      // zero needs only name, and a negative key needs neither. Description and path are checked
      // for every key.
      if (key > 0L) {
        if (name == null) {
          throw new Exception(decodeString(1691065140 + (char)-32088, 1691065140 + 26837, (int)key));
        }
        if (title == null) {
          throw new Exception(decodeString(1691065140 + (char)-32089, -1691065140 + -(char)-26971, (int)key));
        }
      } else if (key == 0L && name == null) {
        throw new Exception(decodeString(1691065140 + (char)-32089, -1691065140 + -(char)-26971, (int)key));
      }
      if (description == null) {
        throw new Exception(decodeString(1691065140 + (char)-32090, -1691065140 + -(char)-31214, (int)key));
      }
      if (path == null) {
        throw new Exception(decodeString(1691065140 + (char)-32091, -1691065140 + -(char)-22793, (int)key));
      }
      // The constructor receives whatever the reflective calls returned; title may still be null
      // for a non-positive key.
      return new Manifest(name, title, description, path, entries);
    } catch (Throwable thrown) {
      // Every failure, checked or not, leaves this method unchanged in type through sneakyThrow
      // rather than wrapped.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns the text of the element's first child, trimmed; without a registry array the value
   * comes back untrimmed.
   */
  private static String readText(final Element element, final long key) {
    final CodeWithMeGuestBundle[] bundles = BundleRegistry.getBundles();
    final Node firstChild = element.getFirstChild();
    final String nodeValue;
    if (bundles != null && firstChild == null) {
      nodeValue = null;
    } else {
      nodeValue = firstChild.getNodeValue();
    }
    if (bundles == null) {
      return nodeValue;
    }
    return nodeValue != null ? nodeValue.trim() : null;
  }

  public String getTitle(final long key) {
    try {
      // Reads one field of this instance through a Field looked up by a fixed id, with the
      // caller's key passed along; a failed lookup or access is rethrown unchanged.
      return (String)MemberHandles.findField(6551239409901046173L, key).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public String getName(final long key) {
    try {
      // Same pattern as getTitle with a different field id; which field comes back depends only on
      // the id and key given to findField.
      return (String)MemberHandles.findField(-5859409856920614853L, key).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public String getUrl(final long key) {
    try {
      // Same field lookup with its own id; the value is cast to String, so a field of another type
      // would fail here with ClassCastException.
      return (String)MemberHandles.findField(4293922676564821039L, key).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public String getPath(final long key) {
    try {
      // Same field lookup under its own id and key.
      return (String)MemberHandles.findField(3393174960987407414L, key).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public List<BundleEntry> getEntries(final long key) {
    try {
      // Unchecked cast of the field value. When the value is the list the constructor stored, it
      // is the read-only wrapper.
      return (List<BundleEntry>)MemberHandles.findField(3677392052783283077L, key).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Decrypts one entry of the string table on first use and caches it
  private static String decodeString(final int keyValue, final int keySubset, final int xorKeyValue) {
    // Only the low 16 bits of the three ints matter. The callers pass encoded constants xored with
    // the runtime key, so the same call site can reach different slots for different keys.
    final int slot = (keyValue ^ xorKeyValue ^ 0x5999) & 0xffff;
    if (decodedStrings[slot] == null) {
      final char[] charArray = encodedStrings[slot].toCharArray();
      int keyBypass;
      // The low byte of the first encoded character picks a value from a fixed 256-way table; 255
      // falls to the default.
      switch (charArray[0] & 0xff) {
        case 0: keyBypass = 213; break;
        case 1: keyBypass = 190; break;
        case 2: keyBypass = 58; break;
        case 3: keyBypass = 25; break;
        case 4: keyBypass = 132; break;
        case 5: keyBypass = 157; break;
        case 6: keyBypass = 125; break;
        case 7: keyBypass = 251; break;
        case 8: keyBypass = 9; break;
        case 9: keyBypass = 165; break;
        case 10: keyBypass = 167; break;
        case 11: keyBypass = 170; break;
        case 12: keyBypass = 227; break;
        case 13: keyBypass = 143; break;
        case 14: keyBypass = 195; break;
        case 15: keyBypass = 184; break;
        case 16: keyBypass = 145; break;
        case 17: keyBypass = 221; break;
        case 18: keyBypass = 106; break;
        case 19: keyBypass = 173; break;
        case 20: keyBypass = 126; break;
        case 21: keyBypass = 192; break;
        case 22: keyBypass = 40; break;
        case 23: keyBypass = 150; break;
        case 24: keyBypass = 194; break;
        case 25: keyBypass = 112; break;
        case 26: keyBypass = 177; break;
        case 27: keyBypass = 30; break;
        case 28: keyBypass = 135; break;
        case 29: keyBypass = 222; break;
        case 30: keyBypass = 193; break;
        case 31: keyBypass = 51; break;
        case 32: keyBypass = 248; break;
        case 33: keyBypass = 61; break;
        case 34: keyBypass = 179; break;
        case 35: keyBypass = 50; break;
        case 36: keyBypass = 253; break;
        case 37: keyBypass = 60; break;
        case 38: keyBypass = 130; break;
        case 39: keyBypass = 12; break;
        case 40: keyBypass = 34; break;
        case 41: keyBypass = 142; break;
        case 42: keyBypass = 231; break;
        case 43: keyBypass = 7; break;
        case 44: keyBypass = 21; break;
        case 45: keyBypass = 149; break;
        case 46: keyBypass = 151; break;
        case 47: keyBypass = 239; break;
        case 48: keyBypass = 101; break;
        case 49: keyBypass = 158; break;
        case 50: keyBypass = 28; break;
        case 51: keyBypass = 107; break;
        case 52: keyBypass = 237; break;
        case 53: keyBypass = 208; break;
        case 54: keyBypass = 245; break;
        case 55: keyBypass = 103; break;
        case 56: keyBypass = 63; break;
        case 57: keyBypass = 26; break;
        case 58: keyBypass = 127; break;
        case 59: keyBypass = 121; break;
        case 60: keyBypass = 72; break;
        case 61: keyBypass = 11; break;
        case 62: keyBypass = 91; break;
        case 63: keyBypass = 196; break;
        case 64: keyBypass = 119; break;
        case 65: keyBypass = 77; break;
        case 66: keyBypass = 27; break;
        case 67: keyBypass = 161; break;
        case 68: keyBypass = 67; break;
        case 69: keyBypass = 96; break;
        case 70: keyBypass = 134; break;
        case 71: keyBypass = 87; break;
        case 72: keyBypass = 178; break;
        case 73: keyBypass = 69; break;
        case 74: keyBypass = 29; break;
        case 75: keyBypass = 247; break;
        case 76: keyBypass = 128; break;
        case 77: keyBypass = 1; break;
        case 78: keyBypass = 85; break;
        case 79: keyBypass = 109; break;
        case 80: keyBypass = 183; break;
        case 81: keyBypass = 102; break;
        case 82: keyBypass = 152; break;
        case 83: keyBypass = 181; break;
        case 84: keyBypass = 23; break;
        case 85: keyBypass = 31; break;
        case 86: keyBypass = 198; break;
        case 87: keyBypass = 124; break;
        case 88: keyBypass = 162; break;
        case 89: keyBypass = 59; break;
        case 90: keyBypass = 24; break;
        case 91: keyBypass = 238; break;
        case 92: keyBypass = 224; break;
        case 93: keyBypass = 176; break;
        case 94: keyBypass = 47; break;
        case 95: keyBypass = 241; break;
        case 96: keyBypass = 56; break;
        case 97: keyBypass = 232; break;
        case 98: keyBypass = 52; break;
        case 99: keyBypass = 230; break;
        case 100: keyBypass = 55; break;
        case 101: keyBypass = 225; break;
        case 102: keyBypass = 146; break;
        case 103: keyBypass = 118; break;
        case 104: keyBypass = 246; break;
        case 105: keyBypass = 38; break;
        case 106: keyBypass = 62; break;
        case 107: keyBypass = 218; break;
        case 108: keyBypass = 80; break;
        case 109: keyBypass = 136; break;
        case 110: keyBypass = 209; break;
        case 111: keyBypass = 226; break;
        case 112: keyBypass = 168; break;
        case 113: keyBypass = 108; break;
        case 114: keyBypass = 99; break;
        case 115: keyBypass = 144; break;
        case 116: keyBypass = 53; break;
        case 117: keyBypass = 93; break;
        case 118: keyBypass = 46; break;
        case 119: keyBypass = 156; break;
        case 120: keyBypass = 252; break;
        case 121: keyBypass = 6; break;
        case 122: keyBypass = 22; break;
        case 123: keyBypass = 205; break;
        case 124: keyBypass = 82; break;
        case 125: keyBypass = 14; break;
        case 126: keyBypass = 159; break;
        case 127: keyBypass = 19; break;
        case 128: keyBypass = 206; break;
        case 129: keyBypass = 137; break;
        case 130: keyBypass = 236; break;
        case 131: keyBypass = 75; break;
        case 132: keyBypass = 207; break;
        case 133: keyBypass = 84; break;
        case 134: keyBypass = 217; break;
        case 135: keyBypass = 229; break;
        case 136: keyBypass = 15; break;
        case 137: keyBypass = 219; break;
        case 138: keyBypass = 64; break;
        case 139: keyBypass = 81; break;
        case 140: keyBypass = 235; break;
        case 141: keyBypass = 202; break;
        case 142: keyBypass = 3; break;
        case 143: keyBypass = 139; break;
        case 144: keyBypass = 255; break;
        case 145: keyBypass = 199; break;
        case 146: keyBypass = 166; break;
        case 147: keyBypass = 171; break;
        case 148: keyBypass = 44; break;
        case 149: keyBypass = 65; break;
        case 150: keyBypass = 89; break;
        case 151: keyBypass = 191; break;
        case 152: keyBypass = 186; break;
        case 153: keyBypass = 212; break;
        case 154: keyBypass = 110; break;
        case 155: keyBypass = 138; break;
        case 156: keyBypass = 228; break;
        case 157: keyBypass = 131; break;
        case 158: keyBypass = 66; break;
        case 159: keyBypass = 90; break;
        case 160: keyBypass = 39; break;
        case 161: keyBypass = 18; break;
        case 162: keyBypass = 187; break;
        case 163: keyBypass = 73; break;
        case 164: keyBypass = 2; break;
        case 165: keyBypass = 180; break;
        case 166: keyBypass = 49; break;
        case 167: keyBypass = 79; break;
        case 168: keyBypass = 83; break;
        case 169: keyBypass = 129; break;
        case 170: keyBypass = 37; break;
        case 171: keyBypass = 254; break;
        case 172: keyBypass = 163; break;
        case 173: keyBypass = 185; break;
        case 174: keyBypass = 111; break;
        case 175: keyBypass = 182; break;
        case 176: keyBypass = 10; break;
        case 177: keyBypass = 164; break;
        case 178: keyBypass = 233; break;
        case 179: keyBypass = 201; break;
        case 180: keyBypass = 215; break;
        case 181: keyBypass = 45; break;
        case 182: keyBypass = 8; break;
        case 183: keyBypass = 104; break;
        case 184: keyBypass = 17; break;
        case 185: keyBypass = 141; break;
        case 186: keyBypass = 13; break;
        case 187: keyBypass = 211; break;
        case 188: keyBypass = 210; break;
        case 189: keyBypass = 94; break;
        case 190: keyBypass = 244; break;
        case 191: keyBypass = 234; break;
        case 192: keyBypass = 172; break;
        case 193: keyBypass = 54; break;
        case 194: keyBypass = 71; break;
        case 195: keyBypass = 114; break;
        case 196: keyBypass = 41; break;
        case 197: keyBypass = 220; break;
        case 198: keyBypass = 0; break;
        case 199: keyBypass = 169; break;
        case 200: keyBypass = 4; break;
        case 201: keyBypass = 200; break;
        case 202: keyBypass = 92; break;
        case 203: keyBypass = 113; break;
        case 204: keyBypass = 243; break;
        case 205: keyBypass = 249; break;
        case 206: keyBypass = 100; break;
        case 207: keyBypass = 214; break;
        case 208: keyBypass = 32; break;
        case 209: keyBypass = 36; break;
        case 210: keyBypass = 35; break;
        case 211: keyBypass = 88; break;
        case 212: keyBypass = 43; break;
        case 213: keyBypass = 148; break;
        case 214: keyBypass = 116; break;
        case 215: keyBypass = 147; break;
        case 216: keyBypass = 33; break;
        case 217: keyBypass = 70; break;
        case 218: keyBypass = 140; break;
        case 219: keyBypass = 154; break;
        case 220: keyBypass = 197; break;
        case 221: keyBypass = 86; break;
        case 222: keyBypass = 95; break;
        case 223: keyBypass = 133; break;
        case 224: keyBypass = 120; break;
        case 225: keyBypass = 250; break;
        case 226: keyBypass = 97; break;
        case 227: keyBypass = 105; break;
        case 228: keyBypass = 153; break;
        case 229: keyBypass = 204; break;
        case 230: keyBypass = 188; break;
        case 231: keyBypass = 42; break;
        case 232: keyBypass = 175; break;
        case 233: keyBypass = 78; break;
        case 234: keyBypass = 189; break;
        case 235: keyBypass = 155; break;
        case 236: keyBypass = 16; break;
        case 237: keyBypass = 20; break;
        case 238: keyBypass = 216; break;
        case 239: keyBypass = 203; break;
        case 240: keyBypass = 242; break;
        case 241: keyBypass = 98; break;
        case 242: keyBypass = 115; break;
        case 243: keyBypass = 122; break;
        case 244: keyBypass = 174; break;
        case 245: keyBypass = 117; break;
        case 246: keyBypass = 123; break;
        case 247: keyBypass = 5; break;
        case 248: keyBypass = 57; break;
        case 249: keyBypass = 223; break;
        case 250: keyBypass = 74; break;
        case 251: keyBypass = 68; break;
        case 252: keyBypass = 240; break;
        case 253: keyBypass = 160; break;
        case 254: keyBypass = 48; break;
        default: keyBypass = 76; break;
      }
      // The low byte of keySubset ^ xorKeyValue seeds the even positions and the second byte seeds
      // the odd ones, each reduced by the table value modulo 256.
      final int mixedKey = keySubset ^ xorKeyValue;
      // Subtraction wraps into 0..255. For example, a low byte of 10 with a table value of 213
      // gives -203, and adding 256 makes it 53.
      int n = (mixedKey & 0xff) - keyBypass;
      if (n < 0) {
        n += 256;
      }
      int n2 = ((mixedKey & 0xffff) >>> 8) - keyBypass;
      if (n2 < 0) {
        n2 += 256;
      }
      // The even and odd positions form two separate chains. Each next value is the current one
      // rotated right by 3 within a byte, xored with the character just decoded, for example n = 1
      // rotates to 32. Characters must therefore be processed left to right, and a wrong key
      // spoils every later character of its chain.
      for (int i = 0; i < charArray.length; ++i) {
        if (i % 2 == 0) {
          charArray[i] = (char)(charArray[i] ^ n);
          n = ((n >>> 3 | n << 5) ^ charArray[i]) & 0xff;
        }
        else {
          charArray[i] = (char)(charArray[i] ^ n2);
          n2 = ((n2 >>> 3 | n2 << 5) ^ charArray[i]) & 0xff;
        }
      }
      // Interned and cached, so later calls for the same slot skip decoding and get the same
      // String instance.
      decodedStrings[slot] = new String(charArray).intern();
    }
    return decodedStrings[slot];
  }

  /**
   * Casting to a type parameter that the call sites infer as RuntimeException lets a checked
   * Throwable escape without being declared or wrapped. The method never returns normally; its
   * return type only lets callers write throw sneakyThrow(...).
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    throw (T)thrown;
  }

}
