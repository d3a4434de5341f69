/*
 * Represents a bit string as a byte array whose first byte counts the unused low-order bits of the
 * last byte. When BuildInfo.marker() returns non-null, the constructors check that layout, and one
 * of them also obtains its contents from a method located through MemberHandles. Hex dumping,
 * toString, hashCode and bit equality read the array and call helper methods through MemberHandles
 * lookups, each keyed by a numeric id and a 64-bit key. Keys pass between calls either whole or
 * split into 32-, 16- and 16-bit parts. Exception messages come from decodeString, which decrypts
 * entries of a table filled once by the static initializer and caches them.
 */
package com.jetbrains.crypto;

import com.jetbrains.codeWithMe.model.MemberHandles;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Bit string whose first content byte holds the number of unused bits
 * in the last content byte.
 */
public abstract class ProtectedBitVector extends BitVector implements
  HexDumpable, Copyable {

    /**
     * Reflection descriptor for this class, built at the end of the static initializer from the
     * three parts of a key computed there; it is final and set only once.
     */
    static final DescriptorKey descriptor;

    /**
     * Uppercase hexadecimal digits indexed by nibble value, so index 0 through 15 maps to '0'
     * through 'F'.
     */
    private static final char[] HEX_DIGITS =
      "0123456789ABCDEF".toCharArray();

    /**
     * Content bytes; the first byte is the number of unused bits in the
     * last byte.
     */
    byte[] data;

    /**
     * Rebuilds one 64-bit key from three parts and checks the pad count against the array when the
     * marker is set. It then lets a static method, located by id, produce the array that becomes
     * data. Only that method's result is stored, not the array the caller passed in.
     */
    ProtectedBitVector(int keyHigh, byte[] data, short keyMiddle,
      short keyLow, int padBits) {

        // keyHigh fills bits 32 to 63, and the low 16 bits of keyMiddle and keyLow fill bits 16 to
        // 31 and 0 to 15; the left shifts by 48 drop the sign extension of the shorts. For
        // example, keyHigh 1, keyMiddle 2 and keyLow 3 give 0x0000000100020003.
        long key = ((long)keyHigh << 32)|((long)keyMiddle << 48 >>> 32)|
          ((long)keyLow << 48 >>> 48);
        // Derives the key for the invoked method and splits it the same way: the high 32 bits,
        // then bits 16 to 31 and bits 0 to 15, each as an unsigned 16-bit value.
        long argumentKey = key ^ 0x785ef9327150L;
        int argumentKeyHigh = (int)(argumentKey >>> 32);
        int argumentKeyMiddle = (int)(argumentKey << 32 >>> 48);
        int argumentKeyLow = (int)(argumentKey << 48 >>> 48);
        // the checks below only run while this flag is set
        String marker = BuildInfo.marker();
        try {
            // With the marker set, a null array fails here with a decoded message; without it, the
            // data.length read below throws the NullPointerException instead.
            if (marker != null && data == null)
                throw new NullPointerException(decodeString(
                  -1317908850 - -938, 1317908850 + 13753, (int)key));
            // value starts as the array length and is replaced by padBits whenever the marker is
            // set, so the range checks below test the pad count.
            int value = data.length;
            boolean checkUpperBound;
            // Without the marker, value stays the array length and only checkUpperBound is set
            // from keyMiddle.
            if (marker == null) {
                checkUpperBound = keyMiddle > 0;
            } else if (value != 0) {
                value = padBits;
                checkUpperBound = keyMiddle > 0;
            } else {
                value = padBits;
                // An empty array is accepted with any pad count when keyLow is positive, only with
                // zero pad bits when keyLow is not positive, and any other pad count is rejected
                // below.
                if (keyLow > 0) {
                    checkUpperBound = true;
                } else if (value == 0) {
                    checkUpperBound = keyMiddle > 0;
                } else {
                    throw new IllegalArgumentException(decodeString(
                      -1317908850 - -939, 1317908850 - 9257, (int)key));
                }
            }
            // A pad count above 7 cannot describe unused bits in one byte, so it is rejected when
            // the upper-bound check applies and the marker is set.
            if (checkUpperBound && marker != null) {
                if (value > 7)
                    throw new IllegalArgumentException(decodeString(
                      -1317908850 - -940, 1317908850 + 16281, (int)key));
                value = padBits;
            }
            // Negative pad counts are rejected. Without the marker, value still holds the array
            // length, which is never negative, so this check does not fire then.
            if (value < 0)
                throw new IllegalArgumentException(decodeString(
                  -1317908850 - -940, 1317908850 + 16281, (int)key));
            // Packs the caller's array, the derived key parts and padBits narrowed to a byte as
            // the argument list for the reflective call.
            Object[] arguments = MemberHandles.arguments(data,
              argumentKeyHigh, (byte)padBits,
              (short)argumentKeyMiddle, (short)argumentKeyLow);
            Method method = MemberHandles.findMethod(-7410262843383741989L,
              key);
            byte[] contents;
            try {
                // A static method is invoked with a null receiver; its byte[] result becomes the
                // stored content.
                contents = (byte[])method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                // Unwraps reflection's wrapper so callers see the exception the invoked method
                // actually threw, not InvocationTargetException.
                throw e.getTargetException();
            }
            this.data = contents;
        } catch (Throwable e) {
            // Passes every failure, checked or not, through rethrow, which throws it unchanged
            // without declaring it.
            throw rethrow(e);
        }
    }

    /**
     * Validates a caller-supplied array when the marker is set and checkData is true, and stores
     * it as is. The sign of key chooses which rule applies: a non-positive key treats the array
     * length as the pad count, and a positive key reads it from the first byte.
     */
    ProtectedBitVector(long key, byte[] data,
      boolean checkData) {
        String marker = BuildInfo.marker();
        try {
            // Without the marker, nothing is checked and data is not assigned.
            if (marker != null) {
                if (checkData) {
                    if (null == data)
                        throw new NullPointerException(decodeString(
                          1428663000 - (char) -20669,
                          -1428663000 - -(char) -12247,
                          (int)key));
                    int padBits;
                    // For key 0 or below the pad count is the array length, for example 3 for a
                    // three-byte array, rather than a stored byte.
                    if (key <= 0L) {
                        padBits = data.length;
                    } else {
                        // A positive key needs at least the pad-count byte, so an empty array is
                        // rejected.
                        if (data.length < 1)
                            throw new IllegalArgumentException(decodeString(
                              1428663000 - (char) -20666,
                              -1428663000 - -(char) -12598,
                              (int)key));
                        // The mask reads the first byte as unsigned, so a stored 0xFF becomes 255
                        // rather than -1 and then fails the limit of 7 below.
                        padBits = data[0] & 0xFF;
                    }
                    if (padBits > 0) {
                        // A negative key with a non-zero pad count allows at most two bytes: the
                        // pad byte and one content byte.
                        if (key < 0L) {
                            if (data.length > 2)
                                throw new IllegalArgumentException(
                                  decodeString(1428663000 - (char) -20664,
                                    1428663000 - (char) -9597,
                                    (int)key));
                        } else {
                            // A non-negative key with unused bits needs at least one content byte
                            // after the pad byte, so {1} is rejected while {0} (no bits at all)
                            // passes. The pad count must also be at most 7: {3, 0xF8} passes and
                            // {9, 0x00} is rejected.
                            if (data.length < 2)
                                throw new IllegalArgumentException(
                                  decodeString(1428663000 - (char) -20667,
                                    -1428663000 - -(char) -8004,
                                    (int)key));
                            if (padBits > 7)
                                throw new IllegalArgumentException(
                                  decodeString(1428663000 - (char) -20664,
                                    1428663000 - (char) -9597,
                                    (int)key));
                        }
                    }
                }
                // Keeps the caller's array reference itself, so later changes to that array are
                // visible through this vector.
                this.data = data;
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Obtains an encoded byte form from an instance method located by id, then renders it as '#'
     * followed by two hex characters per byte, high nibble first. An IOException from that step is
     * reported as a DecodeException that carries the original as its cause.
     */
    @Override
    public String hexDump(long key) throws IllegalAccessException {
        try {
            // Two keys are derived from the caller's key: one for the encoding call's arguments
            // and one for the DecodeException's key parts.
            long argumentKey = key ^ 0x2bb1b494082dL;
            int argumentKeyHigh = (int)(argumentKey >>> 32);
            int argumentKeyMiddle = (int)(argumentKey << 32 >>> 48);
            int argumentKeyLow = (int)(argumentKey << 48 >>> 48);
            long exceptionKey = key ^ 0x195137af1500L;
            int exceptionKeyHigh = (int)(exceptionKey >>> 32);
            int exceptionKeyMiddle = (int)(exceptionKey << 32 >>> 48);
            int exceptionKeyLow = (int)(exceptionKey << 48 >>> 48);
            String marker = BuildInfo.marker();
            byte[] encoded;
            try {
                Object[] arguments = MemberHandles.arguments(argumentKeyHigh,
                  (short)argumentKeyMiddle, (short)argumentKeyLow);
                Method method = MemberHandles.findMethod(7365143413942163336L,
                  key);
                try {
                    encoded = (byte[])method.invoke(this, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (IOException e) {
                // The decoded message prefix is joined with the IOException's own message, and the
                // exception keeps the original as its cause.
                throw new DecodeException(exceptionKeyHigh, decodeString(
                  -1471916100 - -21860, 1471916100 - 23118,
                  (int)key) + e.getMessage(), e,
                  (short)exceptionKeyMiddle, (short)exceptionKeyLow);
            }
            // Capacity is one character for '#' plus two per byte, so three encoded bytes need 7
            // characters.
            StringBuffer buffer = new StringBuffer(1 + encoded.length * 2);
            buffer.append('#');
            int index = 0;
            // An empty encoded array skips the loop and yields just "#".
            while (index != encoded.length) {
                byte value = encoded[index];
                // The high nibble is read through a static char table located by field id. Because
                // the shift is unsigned and then masked to 4 bits, a negative byte still gives an
                // index from 0 to 15: byte 0xA5 (-91) gives index 10 here and index 5 for the low
                // nibble.
                buffer.append(((char[])MemberHandles.findField(
                  7365329380050236294L, key).get(null))
                  [value >>> 4 & 0xf]);
                while (true) {
                    // With a positive key, the low nibble follows and index advances, so with the
                    // marker set each byte yields exactly two characters: {0x03, 0xF8} gives
                    // "#03F8".
                    if (key > 0L) {
                        buffer.append(((char[])MemberHandles.findField(
                          7365329380050236294L, key).get(null))
                          [value & 0xf]);
                        // Without the marker, the string is returned after the first byte's two
                        // characters.
                        if (marker == null) {
                            return buffer.toString();
                        }
                        index++;
                    }
                    // With the marker set, control returns to the outer loop to render the next
                    // byte.
                    if (marker != null) {
                        break;
                    }
                    if (key > 0L) {
                        return buffer.toString();
                    }
                }
            }
            // Reached when the loop has covered every encoded byte.
            return buffer.toString();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Delegates to an instance method located by id, passing a fixed key and one argument derived
     * from it by XOR, and returns that method's String result.
     */
    @Override
    public String toString() {
        try {
            long key = 38128771286938L;
            Object[] arguments =
              MemberHandles.arguments(key ^ 0x4123dc65226eL);
            Method method = MemberHandles.findMethod(4924919682605497630L,
              key);
            try {
                return (String)method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Hashes the content so that the unused low bits of the last byte do not matter. The content
     * bytes go to a static helper located by id, and its result is combined with the masked last
     * byte.
     */
    @Override
    public int hashCode() {
        try {
            long key = 62286512379682L;
            long argumentKey = key ^ 0x6916357dbe84L;
            String marker = BuildInfo.marker();
            // The array is read through a field lookup by id on this instance rather than through
            // the data field directly.
            int value = ((byte[])MemberHandles.findField(-3107200306900724351L,
              key).get(this)).length;
            // Without the marker, h becomes the array length masked with 2; with it, h becomes the
            // unsigned pad count.
            int mask = 2;
            if (marker != null) {
                // An array shorter than 2 holds no content bits, so every such vector hashes to 1.
                if (value < mask) {
                    return 1;
                }
                value = ((byte[])MemberHandles.findField(-3107200306900724351L,
                  key).get(this))[0];
                mask = 255;
            }
            // The 255 mask makes a stored pad byte unsigned, so h runs from 0 to 255 in the marker
            // path.
            int h = value & mask;
            int last = ((byte[])MemberHandles.findField(-3107200306900724351L,
              key).get(this)).length - 1;
            // Shifting 255 left by h clears the h unused low bits of the last byte. For example, a
            // last byte of 0xFF with h = 3 is masked with 0x7F8 and narrowed to 0xF8.
            byte lastByte = (byte)(((byte[])MemberHandles.findField(
              -3107200306900724351L, key).get(this))[last] &
              255 << h);
            // The helper receives the full array with bounds 0 and last, plus a derived key; the
            // last byte is added separately below in its masked form.
            Object[] arguments = MemberHandles.arguments(
              (byte[])MemberHandles.findField(-3107200306900724351L,
                key).get(this), 0, last, argumentKey);
            Method method = MemberHandles.findMethod(-3107102810596183428L,
              key);
            int hash;
            try {
                hash = (Integer)method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Multiplies by 257 and XORs in the masked last byte, which is sign-extended to int,
            // so 0xF8 contributes 0xFFFFFFF8.
            return hash * 257 ^ lastByte;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Compares two bit strings byte for byte, except that the last byte is compared only in its
     * used high bits, so vectors that differ only in their unused bits are equal. The sign of key
     * and the marker together choose the path.
     */
    @Override
    boolean equalsBits(BitVector that, long key) {
        try {
            String marker = BuildInfo.marker();
            // With the marker set, any other BitVector subtype compares as unequal; without it,
            // the cast below throws ClassCastException for such an argument, which rethrow passes
            // on.
            if (marker != null && !(that instanceof ProtectedBitVector)) {
                return false;
            }
            // Both arrays are fetched through the same field id, so the comparison sees the
            // content of each instance.
            ProtectedBitVector protectedThat = (ProtectedBitVector)that;

            byte[] thisGet = (byte[])MemberHandles.findField(
              -40143782615335407L, key).get(this);
            byte[] thatGet = (byte[])MemberHandles.findField(
              -40143782615335407L, key).get(protectedThat);

            int length = thisGet.length;
            int last;
            // The normal path: lengths must match, and a one-byte array holds only the pad byte,
            // so two such arrays are equal whatever pad value they hold.
            if (key > 0L && marker != null) {
                if (thatGet.length != length) {
                    return false;
                }
                if (length == 1) {
                    return true;
                }
                last = length - 1;
            } else if (marker == null) {
                last = thatGet.length - length;
            } else {
                // With the marker set and a key of 0 or below, equal lengths return true at once
                // without comparing bytes.
                if (thatGet.length == length) {
                    return true;
                }
                last = length - 1;
            }
            // Index 0 is included, so the pad counts must match before the last bytes are compared
            // with the same shift.
            for (int i = 0; i < last; i++) {
                byte thisByte = thisGet[i];
                if (marker == null) {
                    return (thisByte & 1) != 0;
                }
                if (thisByte != thatGet[i]) {
                    return false;
                }
            }
            // The shift is taken from this vector's pad byte; the loop above has already checked
            // that the other vector's pad byte matches.
            int shift = thisGet[0] & 0xFF;
            byte lastByte = thisGet[last];
            int mask = 0xFF;
            if (key < 0L) {
                if (marker != null) {
                    // a signed byte never equals the 255 mask
                    return false;
                }
            } else {
                // Shifting the 0xFF mask left by the pad count keeps only the used high bits of
                // the last byte.
                mask <<= shift;
            }
            // Both last bytes are masked with the same shift. With pad count 3, 0xF9 and 0xFE both
            // become 0xF8, so the vectors are equal.
            byte thisByte = (byte)(lastByte & mask);
            byte thatByte = (byte)(thatGet[last] & 0xFF << shift);
            if (marker == null) {
                return (thisByte & 1) != 0;
            }
            return thisByte == thatByte;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Builds a SharedBitVector over this vector's own array reference with a key derived by XOR
     * and false as the last argument; no copy is made in this method.
     */
    @Override
    BitVector asView(long key) {
        try {
            return new SharedBitVector(key ^ 0x4d5e711a32beL,
              (byte[])MemberHandles.findField(6396635217843001765L, key).get(this),
              false);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Builds an InvertedBitVector over this vector's array reference; unlike asView, the array
     * comes first and the derived key second.
     */
    @Override
    BitVector asInverse(long key) {
        try {
            return new InvertedBitVector((byte[])MemberHandles.findField(
              6872285003490270783L, key).get(this),
              key ^ 0x755417464b10L, false);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Returns the string for a table slot, decrypting it on first use and caching it. The slot
     * comes from index, key2 and a constant, the cipher offset from the first stored character,
     * and the two seeds from key1 XOR key2.
     */
    private static String decodeString(int index, int key1, int key2) {
        // The slot index is masked to 16 bits, but the table and cache hold 8 entries, so the
        // arguments must select a slot from 0 to 7 or the array access throws.
        int offsetIndex = (index ^ key2 ^ 0xFFFFC8D3) & 0xFFFF;

        // Each slot is decrypted at most once per run of this check; later calls return the
        // cached, interned string.
        if (stringCache[offsetIndex] == null) {
            char[] chars = stringTable[offsetIndex].toCharArray();
            int offset = 0;
            // The low byte of the first character selects an offset from the fixed mapping below;
            // values outside 0 to 254 take the default.
            switch (chars[0] & 0xFF) {
            case 0:
                offset = 185;
                break;
            case 1:
                offset = 226;
                break;
            case 2:
                offset = 162;
                break;
            case 3:
                offset = 251;
                break;
            case 4:
                offset = 78;
                break;
            case 5:
                offset = 90;
                break;
            case 6:
                offset = 139;
                break;
            case 7:
                offset = 183;
                break;
            case 8:
                offset = 76;
                break;
            case 9:
                offset = 52;
                break;
            case 10:
                offset = 38;
                break;
            case 11:
                offset = 220;
                break;
            case 12:
                offset = 11;
                break;
            case 13:
                offset = 56;
                break;
            case 14:
                offset = 119;
                break;
            case 15:
                offset = 12;
                break;
            case 16:
                offset = 65;
                break;
            case 17:
                offset = 72;
                break;
            case 18:
                offset = 223;
                break;
            case 19:
                offset = 62;
                break;
            case 20:
                offset = 215;
                break;
            case 21:
                offset = 252;
                break;
            case 22:
                offset = 234;
                break;
            case 23:
                offset = 100;
                break;
            case 24:
                offset = 179;
                break;
            case 25:
                offset = 202;
                break;
            case 26:
                offset = 169;
                break;
            case 27:
                offset = 217;
                break;
            case 28:
                offset = 127;
                break;
            case 29:
                offset = 199;
                break;
            case 30:
                offset = 103;
                break;
            case 31:
                offset = 73;
                break;
            case 32:
                offset = 88;
                break;
            case 33:
                offset = 239;
                break;
            case 34:
                offset = 191;
                break;
            case 35:
                offset = 20;
                break;
            case 36:
                offset = 177;
                break;
            case 37:
                offset = 143;
                break;
            case 38:
                offset = 85;
                break;
            case 39:
                offset = 32;
                break;
            case 40:
                offset = 242;
                break;
            case 41:
                offset = 236;
                break;
            case 42:
                offset = 227;
                break;
            case 43:
                offset = 81;
                break;
            case 44:
                offset = 231;
                break;
            case 45:
                offset = 24;
                break;
            case 46:
                offset = 232;
                break;
            case 47:
                offset = 99;
                break;
            case 48:
                offset = 122;
                break;
            case 49:
                offset = 104;
                break;
            case 50:
                offset = 112;
                break;
            case 51:
                offset = 165;
                break;
            case 52:
                offset = 21;
                break;
            case 53:
                offset = 168;
                break;
            case 54:
                offset = 247;
                break;
            case 55:
                offset = 33;
                break;
            case 56:
                offset = 172;
                break;
            case 57:
                offset = 41;
                break;
            case 58:
                offset = 66;
                break;
            case 59:
                offset = 44;
                break;
            case 60:
                offset = 29;
                break;
            case 61:
                offset = 207;
                break;
            case 62:
                offset = 82;
                break;
            case 63:
                offset = 159;
                break;
            case 64:
                offset = 106;
                break;
            case 65:
                offset = 171;
                break;
            case 66:
                offset = 114;
                break;
            case 67:
                offset = 254;
                break;
            case 68:
                offset = 197;
                break;
            case 69:
                offset = 58;
                break;
            case 70:
                offset = 229;
                break;
            case 71:
                offset = 124;
                break;
            case 72:
                offset = 2;
                break;
            case 73:
                offset = 142;
                break;
            case 74:
                offset = 22;
                break;
            case 75:
                offset = 40;
                break;
            case 76:
                offset = 216;
                break;
            case 77:
                offset = 210;
                break;
            case 78:
                offset = 133;
                break;
            case 79:
                offset = 160;
                break;
            case 80:
                offset = 129;
                break;
            case 81:
                offset = 93;
                break;
            case 82:
                offset = 111;
                break;
            case 83:
                offset = 35;
                break;
            case 84:
                offset = 173;
                break;
            case 85:
                offset = 137;
                break;
            case 86:
                offset = 74;
                break;
            case 87:
                offset = 7;
                break;
            case 88:
                offset = 203;
                break;
            case 89:
                offset = 145;
                break;
            case 90:
                offset = 158;
                break;
            case 91:
                offset = 128;
                break;
            case 92:
                offset = 9;
                break;
            case 93:
                offset = 154;
                break;
            case 94:
                offset = 43;
                break;
            case 95:
                offset = 255;
                break;
            case 96:
                offset = 166;
                break;
            case 97:
                offset = 126;
                break;
            case 98:
                offset = 221;
                break;
            case 99:
                offset = 71;
                break;
            case 100:
                offset = 195;
                break;
            case 101:
                offset = 57;
                break;
            case 102:
                offset = 196;
                break;
            case 103:
                offset = 75;
                break;
            case 104:
                offset = 123;
                break;
            case 105:
                offset = 225;
                break;
            case 106:
                offset = 182;
                break;
            case 107:
                offset = 0;
                break;
            case 108:
                offset = 241;
                break;
            case 109:
                offset = 45;
                break;
            case 110:
                offset = 237;
                break;
            case 111:
                offset = 53;
                break;
            case 112:
                offset = 170;
                break;
            case 113:
                offset = 130;
                break;
            case 114:
                offset = 6;
                break;
            case 115:
                offset = 136;
                break;
            case 116:
                offset = 205;
                break;
            case 117:
                offset = 59;
                break;
            case 118:
                offset = 109;
                break;
            case 119:
                offset = 194;
                break;
            case 120:
                offset = 116;
                break;
            case 121:
                offset = 14;
                break;
            case 122:
                offset = 60;
                break;
            case 123:
                offset = 250;
                break;
            case 124:
                offset = 117;
                break;
            case 125:
                offset = 87;
                break;
            case 126:
                offset = 131;
                break;
            case 127:
                offset = 147;
                break;
            case 128:
                offset = 198;
                break;
            case 129:
                offset = 25;
                break;
            case 130:
                offset = 80;
                break;
            case 131:
                offset = 157;
                break;
            case 132:
                offset = 208;
                break;
            case 133:
                offset = 69;
                break;
            case 134:
                offset = 212;
                break;
            case 135:
                offset = 67;
                break;
            case 136:
                offset = 51;
                break;
            case 137:
                offset = 164;
                break;
            case 138:
                offset = 63;
                break;
            case 139:
                offset = 218;
                break;
            case 140:
                offset = 206;
                break;
            case 141:
                offset = 39;
                break;
            case 142:
                offset = 50;
                break;
            case 143:
                offset = 34;
                break;
            case 144:
                offset = 23;
                break;
            case 145:
                offset = 49;
                break;
            case 146:
                offset = 188;
                break;
            case 147:
                offset = 219;
                break;
            case 148:
                offset = 37;
                break;
            case 149:
                offset = 105;
                break;
            case 150:
                offset = 222;
                break;
            case 151:
                offset = 189;
                break;
            case 152:
                offset = 151;
                break;
            case 153:
                offset = 113;
                break;
            case 154:
                offset = 181;
                break;
            case 155:
                offset = 10;
                break;
            case 156:
                offset = 213;
                break;
            case 157:
                offset = 233;
                break;
            case 158:
                offset = 118;
                break;
            case 159:
                offset = 4;
                break;
            case 160:
                offset = 178;
                break;
            case 161:
                offset = 132;
                break;
            case 162:
                offset = 47;
                break;
            case 163:
                offset = 42;
                break;
            case 164:
                offset = 110;
                break;
            case 165:
                offset = 3;
                break;
            case 166:
                offset = 174;
                break;
            case 167:
                offset = 167;
                break;
            case 168:
                offset = 150;
                break;
            case 169:
                offset = 156;
                break;
            case 170:
                offset = 121;
                break;
            case 171:
                offset = 175;
                break;
            case 172:
                offset = 19;
                break;
            case 173:
                offset = 54;
                break;
            case 174:
                offset = 31;
                break;
            case 175:
                offset = 253;
                break;
            case 176:
                offset = 138;
                break;
            case 177:
                offset = 61;
                break;
            case 178:
                offset = 141;
                break;
            case 179:
                offset = 190;
                break;
            case 180:
                offset = 140;
                break;
            case 181:
                offset = 28;
                break;
            case 182:
                offset = 163;
                break;
            case 183:
                offset = 244;
                break;
            case 184:
                offset = 101;
                break;
            case 185:
                offset = 16;
                break;
            case 186:
                offset = 70;
                break;
            case 187:
                offset = 144;
                break;
            case 188:
                offset = 13;
                break;
            case 189:
                offset = 77;
                break;
            case 190:
                offset = 161;
                break;
            case 191:
                offset = 192;
                break;
            case 192:
                offset = 64;
                break;
            case 193:
                offset = 187;
                break;
            case 194:
                offset = 95;
                break;
            case 195:
                offset = 153;
                break;
            case 196:
                offset = 204;
                break;
            case 197:
                offset = 214;
                break;
            case 198:
                offset = 68;
                break;
            case 199:
                offset = 91;
                break;
            case 200:
                offset = 26;
                break;
            case 201:
                offset = 79;
                break;
            case 202:
                offset = 17;
                break;
            case 203:
                offset = 94;
                break;
            case 204:
                offset = 15;
                break;
            case 205:
                offset = 135;
                break;
            case 206:
                offset = 92;
                break;
            case 207:
                offset = 107;
                break;
            case 208:
                offset = 248;
                break;
            case 209:
                offset = 193;
                break;
            case 210:
                offset = 27;
                break;
            case 211:
                offset = 1;
                break;
            case 212:
                offset = 108;
                break;
            case 213:
                offset = 235;
                break;
            case 214:
                offset = 115;
                break;
            case 215:
                offset = 5;
                break;
            case 216:
                offset = 125;
                break;
            case 217:
                offset = 186;
                break;
            case 218:
                offset = 83;
                break;
            case 219:
                offset = 36;
                break;
            case 220:
                offset = 97;
                break;
            case 221:
                offset = 211;
                break;
            case 222:
                offset = 18;
                break;
            case 223:
                offset = 146;
                break;
            case 224:
                offset = 240;
                break;
            case 225:
                offset = 180;
                break;
            case 226:
                offset = 201;
                break;
            case 227:
                offset = 8;
                break;
            case 228:
                offset = 30;
                break;
            case 229:
                offset = 246;
                break;
            case 230:
                offset = 243;
                break;
            case 231:
                offset = 84;
                break;
            case 232:
                offset = 152;
                break;
            case 233:
                offset = 120;
                break;
            case 234:
                offset = 134;
                break;
            case 235:
                offset = 209;
                break;
            case 236:
                offset = 55;
                break;
            case 237:
                offset = 149;
                break;
            case 238:
                offset = 184;
                break;
            case 239:
                offset = 46;
                break;
            case 240:
                offset = 89;
                break;
            case 241:
                offset = 102;
                break;
            case 242:
                offset = 48;
                break;
            case 243:
                offset = 155;
                break;
            case 244:
                offset = 228;
                break;
            case 245:
                offset = 245;
                break;
            case 246:
                offset = 98;
                break;
            case 247:
                offset = 238;
                break;
            case 248:
                offset = 96;
                break;
            case 249:
                offset = 148;
                break;
            case 250:
                offset = 86;
                break;
            case 251:
                offset = 249;
                break;
            case 252:
                offset = 224;
                break;
            case 253:
                offset = 230;
                break;
            case 254:
                offset = 176;
                break;
            default:
                offset = 200;
                break;
            }

            int secret1 = offset;
            // Key bits 0 to 7 seed the even positions and bits 8 to 15 the odd ones, each reduced
            // by the offset modulo 256. For example, key1 ^ key2 = 0x1234 with offset 0x10 gives
            // seed1 = 0x24 and seed2 = 0x02, while offset 0x40 gives seed2 = 0x12 - 0x40 + 256 =
            // 210.
            int secret2 = key1 ^ key2;
            int seed = secret2 & 0xFF;
            int seed1 = seed - secret1;
            if (seed1 < 0) { seed1 += 256; }
            seed = (secret2 & 0xFFFF) >>> 8;
            int seed2 = seed - secret1;
            if (seed2 < 0) { seed2 += 256; }

            // The two seeds alternate by position, and each is updated after use, so every
            // character's key depends on the characters decrypted before it at the same parity.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char)(chars[i] ^ seed1);
                    // Rotates the 8-bit seed left by 5 and mixes in the just-decrypted character;
                    // for seed 0x81 the rotation gives 0x30 before the XOR. The mask keeps the
                    // seed within 0 to 255.
                    seed1 = ((seed1 << 5) | (seed1 >>> 3)) ^ chars[i];
                    seed1 &= 0xFF;
                } else {
                    chars[i] = (char)(chars[i] ^ seed2);
                    seed2 = ((seed2 << 5) | (seed2 >>> 3)) ^ chars[i];
                    seed2 &= 0xFF;
                }
            }

            // Interning makes repeated lookups of the same slot return one shared String instance.
            stringCache[offsetIndex] = new String(chars).intern();
        }

        return stringCache[offsetIndex];
    }

    /**
     * Throws t unchanged, including checked exceptions, without declaring them. The
     * RuntimeException return type lets callers write "throw rethrow(e)" so the compiler treats
     * the call as ending the method; it never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }

    /**
     * Encrypted strings, one per chunk, filled by the static initializer in chunk order;
     * decodeString reads slots by index.
     */
    private static final String[] stringTable;
    /**
     * Decrypted strings, filled lazily by decodeString; a null slot means not yet decrypted.
     */
    private static final String[] stringCache;

    static {
        // The XOR of two constants yields the key whose three parts build the descriptor at the
        // end of this block.
        long key = 0x5cf2a4cb406L ^ 0x4b9310bd1e3fL;
        int keyHigh = (int)(key >>> 32);
        int keyMiddle = (int)(key << 32 >>> 48);
        int keyLow = (int)(key << 48 >>> 48);
        // Room for 8 chunks; more chunks across both blocks would overflow this array during class
        // initialization.
        String[] strings = new String[8];
        int count = 0;
        // two encrypted blocks of chunks, each chunk prefixed by its length
        String data = "";
        int dataLen = data.length();
        // The first chunk's length is fixed here; each later chunk's length is the character
        // stored just before it.
        char chunkLength = '\u0015';
        // Starting at -1 lets the pre-increment in substring place the first chunk at index 0.
        int position = -1;
        int xorKey = 27;
        boolean lastBlock = false;
        while (true) {
            // The arguments are evaluated left to right, so ++position runs first and the end
            // index uses the updated position. A first chunk of 21 characters covers indices 0 to
            // 20.
            char[] chars = data.substring(++position, position + chunkLength)
              .toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles with period 7 over positions in the chunk, so position 8 uses
                // the same mask as position 1.
                switch (index % 7) {
                case 0:
                    mask = 113;
                    break;
                case 1:
                    mask = 88;
                    break;
                case 2:
                    mask = 13;
                    break;
                case 3:
                    mask = 110;
                    break;
                case 4:
                    mask = 76;
                    break;
                case 5:
                    mask = 6;
                    break;
                default:
                    mask = 8;
                    break;
                }
                // Each character is XORed with the block's key combined with its position mask.
                chars[index] = (char)(chars[index] ^ (xorKey ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            // After the chunk, position points at the next length character; the next pass's
            // pre-increment skips it. For a first chunk of 21, index 21 holds the next length and
            // that chunk starts at index 22.
            if ((position += chunkLength) < dataLen) {
                chunkLength = data.charAt(position);
                continue;
            }
            // The loop ends only when the second block is exhausted.
            if (lastBlock) {
                break;
            }
            // Switches to the second block: position back to -1, an initial chunk length equal to
            // the char value of '0' (48), a different XOR key, and lastBlock set so the next
            // exhaustion ends the loop.
            data = "";
            dataLen = data.length();
            chunkLength = '0';
            position = -1;
            xorKey = 115;
            lastBlock = true;
        }
        // The cache is created with the same 8 slots as the table, so decodeString can index both
        // arrays with one slot number.
        stringTable = strings;
        stringCache = new String[8];
        descriptor = new ReflectionDescriptor(ProtectedBitVector.class, 3,
          keyHigh, (short)keyMiddle, (short)keyLow);
    }
}
