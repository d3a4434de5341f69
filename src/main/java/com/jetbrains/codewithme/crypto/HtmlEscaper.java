package com.jetbrains.codewithme.crypto;

import com.jetbrains.codeWithMe.model.MemberHandles;
import com.jetbrains.thinclient.CodeWithMeGuestBundle;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class HtmlEscaper {

  private static final String[][] escapeTable;
  private static final String[][] attributeEscapeTable;
  public static final HtmlEscaper INSTANCE;

  static {
    try {
      long key = 41174635331404L;
      long derivedKey = key ^ 0x4b0813f23c99L;
      String[] decoded = new String[11];
      int count = 0;
      String source = "";
      int length = "".length();
      char chunkLength = '\u0002';
      int offset = -1;
      int mask = 81;
      boolean secondPart = false;
      // each chunk is prefixed by its length; the second block uses another mask
      while (true) {
        offset++;
        char[] chars = source.substring(offset, offset + chunkLength).toCharArray();
        int index = 0;
        do {
          int salt;
          switch (index % 7) {
            case 0:
              salt = 22;
              break;
            case 1:
              salt = 112;
              break;
            case 2:
              salt = 71;
              break;
            case 3:
              salt = 123;
              break;
            case 4:
              salt = 12;
              break;
            case 5:
              salt = 111;
              break;
            default:
              salt = 98;
              break;
          }
          chars[index] = (char) (chars[index] ^ (mask ^ salt));
          index++;
        } while (index < chars.length);
        decoded[count++] = new String(chars).intern();
        offset += chunkLength;
        if (offset < length) {
          chunkLength = source.charAt(offset);
          continue;
        }
        if (secondPart) {
          break;
        }
        secondPart = true;
        source = "";
        length = "".length();
        chunkLength = '\u0004';
        offset = -1;
        mask = 106;
      }
      encodedStrings = decoded;
      decodedStrings = new String[11];
      escapeTable = (new String[][] {
        new String[] {
          decodeString(1216198530 - (char)-3382, -1216198530 - -(char)-13896, (int) key), decodeString(1216198530 - (char)-3385, -1216198530 - -(char)-12399, (int) key)
        }, new String[] {
          decodeString(1216198530 - (char)-3384, 1216198530 - (char)-11109, (int) key), decodeString(1216198530 - (char)-3387, -1216067460 + -(char)-1174, (int) key)
        }, new String[] {
          decodeString(1216198530 - (char)-3386, -1216067460 + -(char)-7814, (int) key), decodeString(1216198530 - (char)-3389, -1216198530 - -(char)-16567, (int) key)
        }, new String[] {
          decodeString(1216198530 - (char)-3388, 1216067460 + (char)-11612, (int) key), decodeString(1216198530 - (char)-3375, -1216067460 + -(char)-1434, (int) key)
        }
      });
      attributeEscapeTable = (new String[][] {
        new String[] {
          decodeString(1216198530 - (char)-3374, 1216198530 - (char)-6721, (int) key), decodeString(1216198530 - (char)-3377, 1216198530 - (char)-9683, (int) key)
        }
      });
      INSTANCE = new HtmlEscaper();
      Object target = MemberHandles.field(4466645630930480051L, key).get((Object) null);
      Object[] callArgs = MemberHandles.args((String[][]) MemberHandles.field(4389312313440519841L, key).get((Object) null), derivedKey);
      Method method = MemberHandles.method(4389371234607598953L, key);
      try {
        method.invoke(target, callArgs);
      }
      catch (InvocationTargetException e) {
        throw sneakyThrow(e.getTargetException());
      }
      target = MemberHandles.field(4466645630930480051L, key).get((Object) null);
      callArgs = MemberHandles.args((String[][]) MemberHandles.field(4389432748174474705L, key).get((Object) null), derivedKey);
      method = MemberHandles.method(4389371234607598953L, key);
      try {
        method.invoke(target, callArgs);
      }
      catch (InvocationTargetException e) {
        throw sneakyThrow(e.getTargetException());
      }
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  HtmlEscaper() {
    try {
      long key = 72802020620625L;
      HtmlEscapeState state = new HtmlEscapeState();
      MemberHandles.field(-364181743684702016L, key).set(this, state);
      return;
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public void applyAll(String[][] table, long key)
  {
    try {
      long derivedKey = key ^ 0x3a40360e4375L;
      String[][] rows = table;
      int count = rows.length;
      int index = 0;
      while (index < count)
      {
        String[] row = rows[index];
        Object[] callArgs = MemberHandles.args(row[0], Integer.parseInt(row[1]), derivedKey);
        Method method = MemberHandles.method(31848338473785589L, key);
        try {
          method.invoke(this, callArgs);
        }
        catch (InvocationTargetException e) {
          throw sneakyThrow(e.getTargetException());
        }
        index++;
        if (key <= 0L) {
          break;
        }
      }
      return;
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public void writeSpan(String s, int i, long key)
  {
    try {
      long derivedKey = key ^ 0x5d2d1713acdcL;
      int keyHigh = (int)(derivedKey >>> 32);
      int keyMiddle = (int)(derivedKey << 32 >>> 48);
      int keyLow = (int)(derivedKey << 48 >>> 48);
      Object target = MemberHandles.field(4828769944249370929L, key).get(this);
      Object[] callArgs = MemberHandles.args(s, keyHigh, (short)keyMiddle, (short)keyLow, i);
      Method method = MemberHandles.method(4828953832509843599L, key);
      try {
        method.invoke(target, callArgs);
      }
      catch (InvocationTargetException e) {
        throw sneakyThrow(e.getTargetException());
      }
      return;
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public String lookup(long key, int i)
  {
    try {
      long derivedKey = key ^ 0x484987cd698aL;
      Object target = MemberHandles.field(2908867599969641068L, key).get(this);
      Object[] callArgs = MemberHandles.args(derivedKey, i);
      Method method = MemberHandles.method(2909003511839133195L, key);
      try {
        return (String)method.invoke(target, callArgs);
      }
      catch (InvocationTargetException e) {
        throw sneakyThrow(e.getTargetException());
      }
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public int findEntityIndex(long key, String s)
  {
    try {
      long derivedKey = key ^ 0x367ba51d692aL;
      Object target = MemberHandles.field(-2010012525423514071L, key).get(this);
      Object[] callArgs = MemberHandles.args(s, derivedKey);
      Method method = MemberHandles.method(-2009620834721542869L, key);
      try {
        return (Integer)method.invoke(target, callArgs);
      }
      catch (InvocationTargetException e) {
        throw sneakyThrow(e.getTargetException());
      }
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public String escapeSegment(String s, int keyHigh, short keyMiddle, short keyLow)
  {
    try {
      long key = (long)keyHigh << 32 | (long)keyMiddle << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      long derivedKey = key ^ 0x588859f2690L;
      Object[] callArgs = MemberHandles.args(s);
      Method method = MemberHandles.method(-7128930174857370741L, key);
      StringWriter stringWriter;
      try {
        stringWriter = (StringWriter)method.invoke(this, callArgs);
      }
      catch (InvocationTargetException e) {
        throw sneakyThrow(e.getTargetException());
      }
      try {
        Object[] writeArgs = MemberHandles.args(derivedKey, stringWriter, s);
        Method writeMethod = MemberHandles.method(-7129011408526044072L, key);
        try {
          writeMethod.invoke(this, writeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (IOException ignored) {
        // the output is an in-memory writer
      }
      return stringWriter.toString();
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public void writeEscaped(long key, Writer writer, String s)
     throws IOException
  {
    try {
      long derivedKey = key ^ 0x4886c72a93d9L;
      CodeWithMeGuestBundle[] bundles = BundleRegistry.getBundles();
      int length = s.length();
      int index = 0;
      while (index < length)
      {
        char c = s.charAt(index);
        Object[] callArgs = MemberHandles.args(derivedKey, (int) c);
        Method method = MemberHandles.method(-4935628183671623621L, key);
        String entity;
        try {
          entity = (String)method.invoke(this, callArgs);
        }
        catch (InvocationTargetException e) {
          throw sneakyThrow(e.getTargetException());
        }
        if (bundles != null) {
          if (entity == null) {
            if (key <= 0L) {
              continue;
            }
            if (c > '\u007f') {
              // characters without a named entity are written as numeric references
              writer.write(decodeString(493740690 + 24895, 493740690 + 28206, (int) key));
              writer.write(Integer.toString(c, 10));
              writer.write(';');
            } else {
              writer.write(c);
            }
            index++;
            continue;
          }
          writer.write('&');
          writer.write(entity);
        }
        writer.write(';');
        index++;
        if (bundles == null) {
          break;
        }
      }
      return;
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public String escape(String s, long key)
  {
    try {
      long derivedKey = key ^ 0x7fa9c1522972L;
      int i = s.indexOf('&');
      if (i < 0) {
        return s;
      }
      Object[] callArgs = MemberHandles.args(s);
      Method method = MemberHandles.method(3172499854821921437L, key);
      StringWriter stringWriter;
      try {
        stringWriter = (StringWriter)method.invoke(this, callArgs);
      }
      catch (InvocationTargetException e) {
        throw sneakyThrow(e.getTargetException());
      }
      try {
        Object[] writeArgs = MemberHandles.args(stringWriter, s, derivedKey, i);
        Method writeMethod = MemberHandles.method(3172589441302182753L, key);
        try {
          writeMethod.invoke(this, writeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (IOException ignored) {
        // the output is an in-memory writer
      }
      return stringWriter.toString();
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  private StringWriter createWriter(String s)
  {
    return new StringWriter((int)(s.length() + s.length() * 0.1));
  }

  private void escapeInto(Writer writer, String s, long key, int i)
     throws IOException
  {
    try {
      long derivedKey = key ^ 0x65440e8ae168L;
      CodeWithMeGuestBundle[] bundles = BundleRegistry.getBundles();
      writer.write(s, 0, i);
      int length = s.length();
      int index = i;
      while (index < length) {
        char c = s.charAt(index);
        int start;
        if (key <= 0L) {
          start = c;
        } else if (bundles == null) {
          start = c + 38;
        } else if (c == '&') {
          start = index + 1;
        } else {
          writer.write(c);
          index++;
          continue;
        }
        int semicolon = s.indexOf(';', start);
        int nextAmpersand;
        if (bundles == null) {
          nextAmpersand = semicolon;
        } else if (semicolon == -1) {
          writer.write(c);
          if (key > 0L) {
            index++;
          }
          continue;
        } else {
          nextAmpersand = s.indexOf('&', index + 1);
        }
        // another '&' before the ';' means this one is written as is
        if (key >= 0L && bundles != null && nextAmpersand != -1 && nextAmpersand < semicolon) {
          writer.write(c);
          if (key > 0L) {
            index++;
          }
          continue;
        }
        String entity = s.substring(start, semicolon);
        int value = -1;
        int entityLength = entity.length();
        int result;
        if (bundles == null) {
          result = entityLength;
        } else {
          if (entityLength > 0) {
            int first = entity.charAt(0);
            if (key <= 0L) {
              value = first;
            } else if (first == '#') {
              if (entityLength > 1) {
                // numeric reference, hexadecimal after 'x' or 'X', otherwise decimal
                char second = entity.charAt(1);
                try {
                  switch (second) {
                    case 'X':
                    case 'x':
                      value = Integer.parseInt(entity.substring(2), 16);
                      break;
                    default:
                      value = Integer.parseInt(entity.substring(1), 10);
                      break;
                  }
                  if (value > 0xffff) {
                    value = -1;
                  }
                }
                catch (NumberFormatException e) {
                  value = -1;
                }
              }
            } else {
              Object[] callArgs = MemberHandles.args(derivedKey, entity);
              Method method = MemberHandles.method(393385815761259056L, key);
              try {
                value = (Integer)method.invoke(this, callArgs);
              }
              catch (InvocationTargetException e) {
                throw sneakyThrow(e.getTargetException());
              }
            }
          }
          result = value;
        }
        if (result == -1) {
          writer.write('&');
          writer.write(entity);
          writer.write(';');
          if (key < 0L) {
            if (bundles == null) {
              break;
            }
            continue;
          }
        } else {
          writer.write(value);
        }
        index = semicolon;
        if (key <= 0L) {
          if (bundles == null) {
            break;
          }
          continue;
        }
        if (bundles == null) {
          writer.write(c);
          index++;
          break;
        }
        index++;
      }
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  private static java.lang.Exception passThrough(java.lang.Exception exception) {
    return exception;
  }

  private static String decodeString(int key1, int key2, int key3) {
    int hash = (key1 ^ key3 ^ 0xfffffbf5) & 0xffff;
    if (HtmlEscaper.decodedStrings[hash] != null) return HtmlEscaper.decodedStrings[hash];
    char[] enc = HtmlEscaper.encodedStrings[hash].toCharArray();
    int current = enc[0] & 255;
    int next = 0;
    switch (current) {
      case 0: next = 88; break;
      case 1: next = 248; break;
      case 2: next = 105; break;
      case 3: next = 19; break;
      case 4: next = 40; break;
      case 5: next = 225; break;
      case 6: next = 192; break;
      case 7: next = 236; break;
      case 8: next = 253; break;
      case 9: next = 219; break;
      case 10: next = 234; break;
      case 11: next = 81; break;
      case 12: next = 111; break;
      case 13: next = 243; break;
      case 14: next = 212; break;
      case 15: next = 169; break;
      case 16: next = 57; break;
      case 17: next = 209; break;
      case 18: next = 37; break;
      case 19: next = 6; break;
      case 20: next = 149; break;
      case 21: next = 231; break;
      case 22: next = 136; break;
      case 23: next = 245; break;
      case 24: next = 123; break;
      case 25: next = 55; break;
      case 26: next = 220; break;
      case 27: next = 74; break;
      case 28: next = 195; break;
      case 29: next = 181; break;
      case 30: next = 249; break;
      case 31: next = 193; break;
      case 32: next = 190; break;
      case 33: next = 79; break;
      case 34: next = 77; break;
      case 35: next = 31; break;
      case 36: next = 110; break;
      case 37: next = 189; break;
      case 38: next = 182; break;
      case 39: next = 61; break;
      case 40: next = 214; break;
      case 41: next = 202; break;
      case 42: next = 63; break;
      case 43: next = 14; break;
      case 44: next = 224; break;
      case 45: next = 170; break;
      case 46: next = 233; break;
      case 47: next = 254; break;
      case 48: next = 82; break;
      case 49: next = 99; break;
      case 50: next = 172; break;
      case 51: next = 83; break;
      case 52: next = 33; break;
      case 53: next = 17; break;
      case 54: next = 38; break;
      case 55: next = 94; break;
      case 56: next = 134; break;
      case 57: next = 10; break;
      case 58: next = 115; break;
      case 59: next = 155; break;
      case 60: next = 179; break;
      case 61: next = 175; break;
      case 62: next = 158; break;
      case 63: next = 60; break;
      case 64: next = 191; break;
      case 65: next = 29; break;
      case 66: next = 194; break;
      case 67: next = 140; break;
      case 68: next = 103; break;
      case 69: next = 141; break;
      case 70: next = 42; break;
      case 71: next = 12; break;
      case 72: next = 148; break;
      case 73: next = 26; break;
      case 74: next = 218; break;
      case 75: next = 161; break;
      case 76: next = 13; break;
      case 77: next = 122; break;
      case 78: next = 52; break;
      case 79: next = 62; break;
      case 80: next = 215; break;
      case 81: next = 113; break;
      case 82: next = 162; break;
      case 83: next = 152; break;
      case 84: next = 44; break;
      case 85: next = 48; break;
      case 86: next = 56; break;
      case 87: next = 3; break;
      case 88: next = 142; break;
      case 89: next = 223; break;
      case 90: next = 131; break;
      case 91: next = 173; break;
      case 92: next = 59; break;
      case 93: next = 70; break;
      case 94: next = 96; break;
      case 95: next = 45; break;
      case 96: next = 68; break;
      case 97: next = 138; break;
      case 98: next = 108; break;
      case 99: next = 39; break;
      case 100: next = 251; break;
      case 101: next = 184; break;
      case 102: next = 32; break;
      case 103: next = 160; break;
      case 104: next = 86; break;
      case 105: next = 139; break;
      case 106: next = 98; break;
      case 107: next = 238; break;
      case 108: next = 1; break;
      case 109: next = 36; break;
      case 110: next = 174; break;
      case 111: next = 92; break;
      case 112: next = 156; break;
      case 113: next = 204; break;
      case 114: next = 125; break;
      case 115: next = 147; break;
      case 116: next = 197; break;
      case 117: next = 241; break;
      case 118: next = 246; break;
      case 119: next = 176; break;
      case 120: next = 199; break;
      case 121: next = 90; break;
      case 122: next = 213; break;
      case 123: next = 11; break;
      case 124: next = 222; break;
      case 125: next = 16; break;
      case 126: next = 163; break;
      case 127: next = 178; break;
      case 128: next = 250; break;
      case 129: next = 235; break;
      case 130: next = 114; break;
      case 131: next = 208; break;
      case 132: next = 50; break;
      case 133: next = 18; break;
      case 134: next = 89; break;
      case 135: next = 132; break;
      case 136: next = 203; break;
      case 137: next = 66; break;
      case 138: next = 144; break;
      case 139: next = 150; break;
      case 140: next = 58; break;
      case 141: next = 120; break;
      case 142: next = 130; break;
      case 143: next = 151; break;
      case 144: next = 21; break;
      case 145: next = 25; break;
      case 146: next = 229; break;
      case 147: next = 34; break;
      case 148: next = 133; break;
      case 149: next = 95; break;
      case 150: next = 230; break;
      case 151: next = 116; break;
      case 152: next = 221; break;
      case 153: next = 153; break;
      case 154: next = 177; break;
      case 155: next = 9; break;
      case 156: next = 127; break;
      case 157: next = 124; break;
      case 158: next = 49; break;
      case 159: next = 244; break;
      case 160: next = 23; break;
      case 161: next = 22; break;
      case 162: next = 211; break;
      case 163: next = 118; break;
      case 164: next = 15; break;
      case 165: next = 252; break;
      case 166: next = 8; break;
      case 167: next = 7; break;
      case 168: next = 240; break;
      case 169: next = 186; break;
      case 170: next = 143; break;
      case 171: next = 67; break;
      case 172: next = 185; break;
      case 173: next = 146; break;
      case 174: next = 43; break;
      case 175: next = 237; break;
      case 176: next = 35; break;
      case 177: next = 85; break;
      case 178: next = 76; break;
      case 179: next = 217; break;
      case 180: next = 47; break;
      case 181: next = 198; break;
      case 182: next = 101; break;
      case 183: next = 112; break;
      case 184: next = 93; break;
      case 185: next = 135; break;
      case 186: next = 145; break;
      case 187: next = 51; break;
      case 188: next = 73; break;
      case 189: next = 207; break;
      case 190: next = 53; break;
      case 191: next = 69; break;
      case 192: next = 167; break;
      case 193: next = 188; break;
      case 194: next = 80; break;
      case 195: next = 75; break;
      case 196: next = 226; break;
      case 197: next = 206; break;
      case 198: next = 228; break;
      case 199: next = 107; break;
      case 200: next = 205; break;
      case 201: next = 227; break;
      case 202: next = 72; break;
      case 203: next = 247; break;
      case 204: next = 157; break;
      case 205: next = 30; break;
      case 206: next = 4; break;
      case 207: next = 46; break;
      case 208: next = 71; break;
      case 209: next = 164; break;
      case 210: next = 183; break;
      case 211: next = 159; break;
      case 212: next = 119; break;
      case 213: next = 41; break;
      case 214: next = 137; break;
      case 215: next = 180; break;
      case 216: next = 154; break;
      case 217: next = 2; break;
      case 218: next = 5; break;
      case 219: next = 104; break;
      case 220: next = 24; break;
      case 221: next = 239; break;
      case 222: next = 129; break;
      case 223: next = 166; break;
      case 224: next = 64; break;
      case 225: next = 216; break;
      case 226: next = 28; break;
      case 227: next = 242; break;
      case 228: next = 106; break;
      case 229: next = 196; break;
      case 230: next = 102; break;
      case 231: next = 126; break;
      case 232: next = 54; break;
      case 233: next = 65; break;
      case 234: next = 232; break;
      case 235: next = 168; break;
      case 236: next = 100; break;
      case 237: next = 128; break;
      case 238: next = 91; break;
      case 239: next = 121; break;
      case 240: next = 20; break;
      case 241: next = 117; break;
      case 242: next = 210; break;
      case 243: next = 200; break;
      case 244: next = 84; break;
      case 245: next = 87; break;
      case 246: next = 255; break;
      case 247: next = 109; break;
      case 248: next = 171; break;
      case 249: next = 27; break;
      case 250: next = 0; break;
      case 251: next = 97; break;
      case 252: next = 201; break;
      case 253: next = 78; break;
      case 254: next = 187; break;
      default: next = 165;
    }
    int offset = next;
    int mixed = key2 ^ key3;
    int leftKey = (mixed & 255) - offset;
    if (leftKey < 0) {
        leftKey += 256;
    }
    int rightKey = ((mixed & 65535) >>> 8) - offset;
    if (rightKey < 0) {
        rightKey += 256;
    }
    for (int i = 0; i < enc.length; i++) {
        if (i % 2 == 0) {
            enc[i] = (char) (enc[i] ^ leftKey);
            leftKey = (((leftKey >>> 3) | (leftKey << 5)) ^ enc[i]) & 255;
        } else {
            enc[i] = (char) (enc[i] ^ rightKey);
            rightKey = (((rightKey >>> 3) | (rightKey << 5)) ^ enc[i]) & 255;
        }
    }
    HtmlEscaper.decodedStrings[hash] = new String(enc).intern();
    return HtmlEscaper.decodedStrings[hash];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
    throw (T) ex;
  }


  EscapeDelegate delegate;
  private static final String encodedStrings[];
  private static final String decodedStrings[];
}
