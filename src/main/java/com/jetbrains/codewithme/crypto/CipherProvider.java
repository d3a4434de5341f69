/*
 * Builds digest-backed CipherWrapper objects by name, checks a tag over encrypted bytes against a
 * MAC input, and holds five shared CipherProvider instances. The static initializer first rebuilds
 * a seven-entry string table from embedded character data. It then creates one instance of each of
 * the five subclasses and writes each one into a static field through a ReflectionCache handle.
 * Most calls go through ReflectionCache method or field handles looked up by a long id plus the
 * caller's key. InvocationTargetException is unwrapped so the callee's own exception propagates.
 * decodeString reads the table filled by the initializer, and sneakyThrow rethrows checked
 * exceptions without declaring them.
 */
package com.jetbrains.codewithme.crypto;

import com.jetbrains.codeWithMe.model.ReflectionCache;
import com.jetbrains.codewithme.crypto.shaded.bundled.encoding.Encodable;
import com.jetbrains.codewithme.crypto.shaded.bundled.encoding.Identifier;
import com.jetbrains.codewithme.crypto.shaded.bundled.encoding.structures.AlgorithmDescriptor;
import com.jetbrains.codewithme.crypto.shaded.bundled.encoding.structures.DigestRecord;
import com.jetbrains.codewithme.crypto.shaded.bundled.primitives.Digest;
import com.jetbrains.codewithme.crypto.shaded.bundled.primitives.digests.PrimaryDigest;
import com.jetbrains.codewithme.crypto.shaded.bundled.primitives.digests.QuaternaryDigest;
import com.jetbrains.codewithme.crypto.shaded.bundled.primitives.digests.QuinaryDigest;
import com.jetbrains.codewithme.crypto.shaded.bundled.primitives.digests.SecondaryDigest;
import com.jetbrains.codewithme.crypto.shaded.bundled.primitives.digests.TertiaryDigest;
import com.jetbrains.codewithme.crypto.shaded.bundled.primitives.engines.CipherEngine;
import com.jetbrains.codewithme.crypto.shaded.bundled.primitives.padding.PaddedCipher;
import com.jetbrains.codewithme.crypto.shaded.bundled.primitives.params.CipherParams;
import com.jetbrains.thinclient.CodeWithMeGuestBundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Subclasses supply createCipher. The constructor is package-private, so only classes in this
 * package can extend it.
 */
public abstract class CipherProvider {
    private static volatile String cachedName;

    /**
     * These five fields are public and not final, so any code can reassign them after the static
     * initializer has filled them.
     */
    public static CipherProvider defaultProvider;
    public static CipherProvider legacyProvider;
    public static CipherProvider blockProvider;
    public static CipherProvider inputProvider;
    public static CipherProvider fallbackProvider;
    /**
     * Shared int array that setState installs and getState returns by reference. The static
     * initializer installs a fresh four-element array.
     */
    private static int[] state;
    /**
     * Holds the seven strings the static initializer rebuilds from character data. decodeString
     * decodes them a second time, on demand, keyed by slot index.
     */
    private static final String encodedStrings[];
    /**
     * Cache parallel to encodedStrings, with one slot per entry. A slot stays null until
     * decodeString first decodes that index.
     */
    private static final String decodedStrings[];

    static {
        // Every throwable in the initializer leaves through sneakyThrow. Per the language rules,
        // anything that is not an Error reaches the first user of the class wrapped in
        // ExceptionInInitializerError.
        try {
            // Passed as the second argument to each ReflectionCache.field lookup below, together
            // with a fixed id per field.
            long key = 21533354246660L;
            // Sized to match decodedStrings. count indexes it, so an eighth chunk would throw
            // ArrayIndexOutOfBoundsException.
            String[] decoded = new String[7];
            int[] initialState = new int[4];
            int count = 0;
            // Installs the shared state array before any provider instance is created.
            setState(initialState);
            String data = "";
            int dataLength = "".length();
            // The first chunk length is stored as a character value: '!' is 33, and the second
            // section below starts with '\r', which is 13.
            char chunkLength = '!';
            // Starts at -1 because the loop increments offset before reading. That same increment
            // later steps over the length character that follows each chunk.
            int offset = -1;
            int xorKey = 20;
            boolean lastSection = false;
            while (true) {
                offset++;
                // Copies exactly chunkLength characters starting at offset. A length running past
                // the end of data makes substring throw, which ends class initialization.
                char[] chunk = data.substring(offset, offset + chunkLength).toCharArray();
                int index = 0;
                do {
                    int mask;
                    // The mask cycles with period seven over the position inside the chunk. For
                    // example, index 8 gives 8 % 7 = 1, so mask 33; with xorKey 20 that character
                    // is XORed with 20 ^ 33 = 53.
                    switch (index % 7) {
                        case 0:
                            mask = 37;
                            break;
                        case 1:
                            mask = 33;
                            break;
                        case 2:
                            mask = 117;
                            break;
                        case 3:
                            mask = 95;
                            break;
                        case 4:
                            mask = 88;
                            break;
                        case 5:
                            mask = 2;
                            break;
                        default:
                            mask = 33;
                            break;
                    }
                    // XOR with the same value restores the character, so each character depends
                    // only on its position in the chunk and the section's xorKey.
                    chunk[index] = (char) (chunk[index] ^ (xorKey ^ mask));
                    index++;
                } while (index < chunk.length);
                // Interning makes equal decoded strings share one instance.
                decoded[count++] = new String(chunk).intern();
                // After this step, offset points at the character holding the next chunk's length.
                // If that position is already at dataLength, the current section is finished.
                offset += chunkLength;
                if (offset < dataLength) {
                    // each chunk is followed by the length of the next one
                    chunkLength = data.charAt(offset);
                    continue;
                }
                // The flag is set only when switching to the second section. The first time a
                // section runs out it switches to the second, and the second time it leaves the
                // loop.
                if (lastSection) {
                    break;
                }
                // the second section has its own data and key
                data = "";
                dataLength = "".length();
                chunkLength = '\r';
                offset = -1;
                xorKey = 9;
                lastSection = true;
            }
            // The table is published before any provider is constructed, so decodeString can use
            // it from that point on.
            encodedStrings = decoded;
            decodedStrings = new String[7];
            // Five provider instances are created in a fixed order: default, legacy, block, input,
            // then fallback. Each is written with a null target, so each ReflectionCache handle
            // must refer to a static field.
            DefaultCipherProvider defaultCipherProvider = new DefaultCipherProvider();
            ReflectionCache.field(4624924584812706076L, key).set(null, defaultCipherProvider);
            LegacyCipherProvider legacyCipherProvider = new LegacyCipherProvider();
            ReflectionCache.field(4656345705176749418L, key).set(null, legacyCipherProvider);
            BlockCipherProvider blockCipherProvider = new BlockCipherProvider();
            ReflectionCache.field(4843018714682380036L, key).set(null, blockCipherProvider);
            InputCipherProvider inputCipherProvider = new InputCipherProvider();
            ReflectionCache.field(4649355587728156168L, key).set(null, inputCipherProvider);
            FallbackCipherProvider fallbackCipherProvider = new FallbackCipherProvider();
            ReflectionCache.field(4675215803957359799L, key).set(null, fallbackCipherProvider);
        } catch (Throwable t) {
            // sneakyThrow never returns. The throw keyword only satisfies the compiler's check
            // that the block cannot complete normally.
            throw sneakyThrow(t);
        }
    }

    /**
     * Writes value into the static field that ReflectionCache resolves from a fixed id and the
     * caller's key. Any reflection failure is rethrown unchecked instead of being declared.
     */
    public static void setStaticField(String value, long key) {
        try {
            ReflectionCache.field(-6440797380523268247L, key).set(null, value);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Package-private, so subclasses must live in this package.
     */
    CipherProvider() {
    }

    /**
     * Each subclass builds a CipherWrapper from mode, masterKey and key. Failures are reported as
     * BundleRegistry, which this class also constructs and throws as an exception type.
     */
    public abstract CipherWrapper createCipher(String mode, long masterKey, String key) throws BundleRegistry;

    /**
     * Turns pairs of characters from s into bytes by asking a reflected method for each
     * character's value. key is mixed with a fixed constant and split into three parts that are
     * passed to that method.
     */
    private static byte[] hexToBytes(String s, long key) throws BundleRegistry {
        try {
            long derived = key ^ 0x7e241b6f0f6L;
            // Splits derived into bits 32–63, bits 16–31 and bits 0–15. For example,
            // 0x123456789ABC gives keyHigh 0x1234, keyMid 0x5678 and keyLow 0x9ABC; hexDigitValue
            // reassembles them in the same layout.
            int keyHigh = (int) (derived >>> 32);
            int keyMid = (int) (derived << 32 >>> 48);
            int keyLow = (int) (derived << 48 >>> 48);
            // Two characters are needed per byte, so a trailing odd character is never turned into
            // a byte. An empty string gives an empty array without any call.
            byte[] result = new byte[s.length() / 2];
            // Read once and checked inside the loop. When it is null and key is non-negative, the
            // array is returned as soon as the first pair has been read, with nothing written into
            // it.
            CodeWithMeGuestBundle[] bundles = BundleRegistry.getBundles();
            int charIndex = 0;
            int i = 0;
            outer:
            while (i < result.length) {
                // The method behind this handle is invoked statically with the three key parts and
                // the next character, and its Integer result becomes hi. charIndex advances once
                // per character consumed.
                Object[] hiArgs = ReflectionCache.args(keyHigh, (short) keyMid, s.charAt(charIndex++), (short) keyLow);
                Method hiMethod = ReflectionCache.method(-3537541065859743593L, key);
                int hi;
                try {
                    hi = (Integer) hiMethod.invoke(null, hiArgs);
                } catch (InvocationTargetException e) {
                    // Rethrows the callee's own exception rather than the reflection wrapper, so a
                    // BundleRegistry from digit parsing reaches the outer catch unchanged.
                    throw e.getTargetException();
                }
                do {
                    Object[] loArgs = ReflectionCache.args(keyHigh, (short) keyMid, s.charAt(charIndex++), (short) keyLow);
                    Method loMethod = ReflectionCache.method(-3537541065859743593L, key);
                    int lo;
                    try {
                        lo = (Integer) loMethod.invoke(null, loArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // With a non-null bundle array and a non-negative key, each outer pass reads
                    // two characters, stores one byte and continues at the label.
                    if (key >= 0L) {
                        if (bundles == null) {
                            return result;
                        }
                        // The first value becomes the high four bits. Digit values 3 and 15 give
                        // (3 << 4) + 15 = 63, and values above 127 wrap to negative bytes when
                        // cast.
                        result[i] = (byte) ((hi << 4) + lo);
                        i++;
                    }
                    // Jumping to the labelled loop re-tests i against result.length, so the loop
                    // stops after the last full pair.
                    if (bundles != null) {
                        continue outer;
                    }
                } while (key < 0L);
                break;
            }
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the value of one character as a digit from 0 to 15, or throws BundleRegistry for
     * anything else. With a positive keyLow and a non-negative keyMid it accepts '0'–'9', 'A'–'F'
     * and 'a'–'f'; for example 'c' gives 99 - 97 + 10 = 12.
     */
    private static int hexDigitValue(int keyHigh, short keyMid, char c, short keyLow) throws BundleRegistry {
        // Rebuilds the 64-bit key from its three parts. It is used only as the salt for the error
        // message below.
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        CodeWithMeGuestBundle[] bundles = BundleRegistry.getBundles();
        if (bundles == null) {
            return '0' + c;
        }
        int low = 'A';
        int high = c;
        // decimal digits
        if (c >= '0') {
            // With a positive keyLow, characters from '0' to '9' return at once. Characters above
            // '9' fall through with low set to 'A' and high set to c.
            if (keyLow <= 0) {
                low = c;
                high = '9';
            } else if (c <= '9') {
                return c - '0';
            }
        }
        // upper-case hex digits
        if (low > high) {
            low = 'a';
            high = c;
        } else if (keyMid < 0) {
            low = c;
            high = 'F';
        } else if (c <= 'F') {
            return c - 'A' + 10;
        } else {
            low = 'a';
            high = c;
        }
        // lower-case hex digits
        if (keyLow > 0 && low <= high) {
            low = c;
            high = 'f';
        }
        // Every character that matched no range ends here. For example, 'g' or '@' throws, with a
        // message taken from the string table.
        if (low > high) {
            throw new BundleRegistry(decodeString(2060289330 - 6273, -2060289330 - -9253, (int) key));
        }
        return c - 'a' + 10;
    }

    /**
     * Recomputes a digest over encrypted and compares it with what the MAC engine recovers from
     * mac. Returns true only when the two encodings agree. Failures inside the try, including any
     * exception from the reflected calls, give false rather than an exception.
     */
    public static boolean verifyTag(long key, CipherWrapper cipher, CipherParams params, byte[] encrypted, byte[] mac) {
        // Each sub-key is the caller's key XORed with its own fixed constant. Every sub-key is
        // passed as an extra argument to one particular call below.
        long engineResetKey = key ^ 0x68156f94d2c3L;
        long engineUpdateKey = key ^ 0x30f576980685L;
        long macEngineKey = key ^ 0x70b5461d3b57L;
        long macInitKey = key ^ 0x5c4d1c5052beL;
        long engineFinishKey = key ^ 0x3e434623a9dcL;
        long macProcessKey = key ^ 0x333b3e9c4839L;
        long descriptorKey = key ^ 0x169d7275d6d0L;
        int descriptorHigh = (int) (descriptorKey >>> 32);
        int descriptorMid = (int) (descriptorKey << 32 >>> 48);
        int descriptorLow = (int) (descriptorKey << 48 >>> 48);
        long recordKey = key ^ 0x5770048057eL;
        long encodeKey = key ^ 0x4329605f9355L;
        long compareKey = key ^ 0x30ccdf6c21ceL;
        // Looked up before the try, so a failure here is not turned into false.
        CodeWithMeGuestBundle[] bundles = BundleRegistry.getBundles();
        try {
            // The digest comes from a field of the given CipherWrapper, so it is shared state: it
            // is reset before use and the wrapper must not be hashing anything else at the same
            // time.
            Digest engine = (Digest) ReflectionCache.field(6596312902378075945L, key).get(cipher);
            Object[] resetArgs = ReflectionCache.args(engineResetKey);
            Method resetMethod = ReflectionCache.method(6364776938996378252L, key);
            try {
                resetMethod.invoke(engine, resetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Feeds every byte of encrypted into the digest. A null array throws and makes the
            // method return false.
            Object[] updateArgs = ReflectionCache.args(encrypted, engineUpdateKey, 0, encrypted.length);
            Method updateMethod = ReflectionCache.method(6364949888370765510L, key);
            try {
                updateMethod.invoke(engine, updateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A new MAC engine is created on each call, and it is initialised with false and the
            // given params before any processing.
            PaddedCipher macEngine = new PaddedCipher(new CipherEngine(), macEngineKey);
            Object[] initArgs = ReflectionCache.args(macInitKey, false, params);
            Method initMethod = ReflectionCache.method(6364917365988371864L, key);
            try {
                initMethod.invoke(macEngine, initArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] sizeArgs = ReflectionCache.noArgs();
            Method sizeMethod = ReflectionCache.method(6364545292045248713L, key);
            int tagLength;
            try {
                // The size reported by the digest sets the length of expectedTag. The finish call
                // below then writes the digest output into it from offset 0.
                tagLength = (Integer) sizeMethod.invoke(engine, sizeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            byte[] expectedTag = new byte[tagLength];
            Object[] finishArgs = ReflectionCache.args(engineFinishKey, expectedTag, 0);
            Method finishMethod = ReflectionCache.method(6364489328731148989L, key);
            try {
                finishMethod.invoke(engine, finishArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            byte[] computedTag;
            byte[] encodedTag;
            try {
                Object[] processArgs = ReflectionCache.args(macProcessKey, mac, 0, mac.length);
                Method processMethod = ReflectionCache.method(6364644674627144751L, key);
                try {
                    // The MAC engine processes all of mac, and its output is what gets compared.
                    computedTag = (byte[]) processMethod.invoke(macEngine, processArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Wraps the digest output in a record together with an algorithm descriptor. The
                // descriptor is built from the wrapper's Identifier and a static Encodable, and
                // encoding the record gives the byte form the MAC output must equal.
                DigestRecord record = new DigestRecord(new AlgorithmDescriptor(descriptorHigh,
                        (short) descriptorMid, (Identifier) ReflectionCache.field(6596284502788578684L, key).get(cipher),
                        (short) descriptorLow, (Encodable) ReflectionCache.field(6364613016457482628L, key).get(null)),
                        expectedTag, recordKey);
                Object[] encodeArgs = ReflectionCache.args(decodeString(-786288930 - 9183, -786288930 - 3123, (int) key), encodeKey);
                Method encodeMethod = ReflectionCache.method(6364261934297846202L, key);
                try {
                    encodedTag = (byte[]) encodeMethod.invoke(record, encodeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Exception e) {
                return false;
            }
            int expectedLength = encodedTag.length;
            if (bundles != null) {
                // When the lengths are equal, the whole comparison is left to a reflected static
                // method, and its Boolean result is returned as is.
                if (computedTag.length == expectedLength) {
                    Object[] compareArgs = ReflectionCache.args(computedTag, encodedTag, compareKey);
                    Method compareMethod = ReflectionCache.method(6364199281862109295L, key);
                    try {
                        return (Boolean) compareMethod.invoke(null, compareArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // also accept a tag that is two bytes shorter than the encoded one
                expectedLength = encodedTag.length - 2;
            }
            // This branch handles a MAC output exactly two bytes shorter than the encoded record,
            // as set up just above.
            if (computedTag.length == expectedLength) {
                // Lowers the length values in bytes 1 and 3 of encodedTag by two, so its head
                // matches a form without the two extra bytes. This changes the local array only.
                encodedTag[1] -= 2;
                encodedTag[3] -= 2;
                // ivOffset is where the shorter form's tail starts, and tagOffset is where the
                // same data starts in encodedTag. If byte 3 is 13 after the change, the offsets
                // are 17 and 19, and encoded bytes 17 and 18 are left out.
                int ivOffset = 4 + encodedTag[3];
                int tagOffset = ivOffset + 2;
                int diff = 0;
                int index = 0;
                int acc = 0;
                boolean pending = false;
                // compare the tails
                tail:
                {
                    // With a non-negative key and non-null bundles, this compares every tail byte.
                    // Differences are ORed into diff rather than returning at the first mismatch.
                    while (index < encodedTag.length - tagOffset) {
                        acc = diff | computedTag[ivOffset + index] ^ encodedTag[tagOffset + index];
                        if (key < 0L) {
                            pending = true;
                            break tail;
                        }
                        diff = acc;
                        index++;
                        if (bundles == null) {
                            break tail;
                        }
                    }
                    // Resets the index so the head loop starts again at byte 0 of both arrays.
                    index = 0;
                }
                if (!pending) {
                    acc = index;
                }
                // compare the heads
                if (key >= 0L) {
                    // Compares the first ivOffset bytes, which now hold the adjusted lengths,
                    // ORing any difference into the same diff as the tail.
                    while (acc < ivOffset) {
                        diff |= computedTag[index] ^ encodedTag[index];
                        index++;
                        if (key > 0L && bundles == null) {
                            return false;
                        }
                        if (bundles == null) {
                            break;
                        }
                        acc = index;
                    }
                    // After both loops, acc is zero only if every compared byte was equal.
                    acc = diff;
                }
                if (bundles == null) {
                    return (acc & 1) != 0;
                }
                return acc == 0;
            }
            return false;
        } catch (Throwable ignore) {
            return false;
        }
    }

    /**
     * Compares name against up to five strings from the table in a fixed order. On the first match
     * it returns a new CipherWrapper pairing a fresh digest with an Identifier read from a static
     * field. With a positive key and a non-null bundle array, each later name is decoded only when
     * the earlier ones did not match.
     */
    public static CipherWrapper cipherFor(long key, String name) {
        try {
            CodeWithMeGuestBundle[] bundles = BundleRegistry.getBundles();
            // String.equals(null) is false, so a null name matches nothing and, on that path,
            // gives a null result.
            boolean matches = decodeString(1394060520 + (char) -12870, -1394060520 - 22763, (int) key).equals(name);
            if (key > 0L && bundles != null) {
                if (matches) {
                    return new CipherWrapper<>(new PrimaryDigest(),
                            (Identifier) ReflectionCache.field(2886636164073535626L, key).get(null));
                }
                matches = decodeString(1394060520 + (char) -12869, -1394060520 - 31683, (int) key).equals(name);
            }
            if (key >= 0L && bundles != null) {
                if (matches) {
                    return new CipherWrapper<>(new SecondaryDigest(),
                            (Identifier) ReflectionCache.field(2886694669608046518L, key).get(null));
                }
                matches = decodeString(1394060520 + (char) -12868, -1394060520 + -(char) -23112, (int) key).equals(name);
            }
            if (key >= 0L && bundles != null) {
                if (matches) {
                    return new CipherWrapper<>(new TertiaryDigest(),
                            (Identifier) ReflectionCache.field(2886766755158438772L, key).get(null));
                }
                matches = decodeString(1394060520 + (char) -12867, -1394060520 + -(char) -27934, (int) key).equals(name);
            }
            if (bundles != null) {
                if (matches) {
                    return new CipherWrapper<>(new QuaternaryDigest(),
                            (Identifier) ReflectionCache.field(2886296018982475330L, key).get(null));
                }
                matches = decodeString(1394060520 + (char) -12866, -1394060520 - 24521, (int) key).equals(name);
            }
            // Last candidate: this test runs whatever the key and bundle checks above decided.
            if (matches) {
                return new CipherWrapper<>(new QuinaryDigest(),
                        (Identifier) ReflectionCache.field(2886346421953744464L, key).get(null));
            }
            // A name that matches none of the five gives null, not an exception, so callers must
            // check for it.
            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Stores the caller's array itself, with no copy, so later changes by the caller are visible
     * through getState.
     */
    public static void setState(int[] state) {
        CipherProvider.state = state;
    }

    /**
     * Returns the shared array itself, so callers can change the state in place.
     */
    public static int[] getState() {
        return state;
    }

    /**
     * Decodes one slot of the string table and caches the result. keyByte1 and salt pick the slot,
     * and keyByte2 and salt seed the decoding.
     */
    private static String decodeString(int keyByte1, int keyByte2, int salt) {
        // Only the low 16 bits decide the slot, and the result must fall between 0 and 6, or the
        // array access throws.
        int index = (keyByte1 ^ salt ^ 0x00005049) & 0xFFFF;

        // The cache is keyed by slot alone. Later calls get the text from the first decode,
        // whatever keyByte2 and salt they pass.
        if (decodedStrings[index] == null) {
            char[] arr = encodedStrings[index].toCharArray();
            int base;
            // The low byte of the first character picks a starting offset from a 256-entry table.
            // That first character is read before decoding and is then decoded along with the
            // rest.
            switch (arr[0] & 0xFF) {
                case 0:
                    base = 108;
                    break;
                case 1:
                    base = 75;
                    break;
                case 2:
                    base = 185;
                    break;
                case 3:
                    base = 173;
                    break;
                case 4:
                    base = 209;
                    break;
                case 5:
                    base = 134;
                    break;
                case 6:
                    base = 65;
                    break;
                case 7:
                    base = 221;
                    break;
                case 8:
                    base = 79;
                    break;
                case 9:
                    base = 22;
                    break;
                case 10:
                    base = 8;
                    break;
                case 11:
                    base = 245;
                    break;
                case 12:
                    base = 136;
                    break;
                case 13:
                    base = 55;
                    break;
                case 14:
                    base = 212;
                    break;
                case 15:
                    base = 184;
                    break;
                case 16:
                    base = 86;
                    break;
                case 17:
                    base = 9;
                    break;
                case 18:
                    base = 183;
                    break;
                case 19:
                    base = 254;
                    break;
                case 20:
                    base = 165;
                    break;
                case 21:
                    base = 199;
                    break;
                case 22:
                    base = 39;
                    break;
                case 23:
                    base = 160;
                    break;
                case 24:
                    base = 148;
                    break;
                case 25:
                    base = 242;
                    break;
                case 26:
                    base = 200;
                    break;
                case 27:
                    base = 240;
                    break;
                case 28:
                    base = 246;
                    break;
                case 29:
                    base = 214;
                    break;
                case 30:
                    base = 132;
                    break;
                case 31:
                    base = 179;
                    break;
                case 32:
                    base = 92;
                    break;
                case 33:
                    base = 234;
                    break;
                case 34:
                    base = 172;
                    break;
                case 35:
                    base = 175;
                    break;
                case 36:
                    base = 139;
                    break;
                case 37:
                    base = 30;
                    break;
                case 38:
                    base = 80;
                    break;
                case 39:
                    base = 206;
                    break;
                case 40:
                    base = 119;
                    break;
                case 41:
                    base = 169;
                    break;
                case 42:
                    base = 133;
                    break;
                case 43:
                    base = 51;
                    break;
                case 44:
                    base = 162;
                    break;
                case 45:
                    base = 248;
                    break;
                case 46:
                    base = 241;
                    break;
                case 47:
                    base = 118;
                    break;
                case 48:
                    base = 94;
                    break;
                case 49:
                    base = 58;
                    break;
                case 50:
                    base = 67;
                    break;
                case 51:
                    base = 131;
                    break;
                case 52:
                    base = 110;
                    break;
                case 53:
                    base = 41;
                    break;
                case 54:
                    base = 247;
                    break;
                case 55:
                    base = 104;
                    break;
                case 56:
                    base = 141;
                    break;
                case 57:
                    base = 210;
                    break;
                case 58:
                    base = 18;
                    break;
                case 59:
                    base = 112;
                    break;
                case 60:
                    base = 146;
                    break;
                case 61:
                    base = 28;
                    break;
                case 62:
                    base = 20;
                    break;
                case 63:
                    base = 91;
                    break;
                case 64:
                    base = 59;
                    break;
                case 65:
                    base = 16;
                    break;
                case 66:
                    base = 1;
                    break;
                case 67:
                    base = 152;
                    break;
                case 68:
                    base = 189;
                    break;
                case 69:
                    base = 153;
                    break;
                case 70:
                    base = 239;
                    break;
                case 71:
                    base = 130;
                    break;
                case 72:
                    base = 202;
                    break;
                case 73:
                    base = 63;
                    break;
                case 74:
                    base = 244;
                    break;
                case 75:
                    base = 84;
                    break;
                case 76:
                    base = 100;
                    break;
                case 77:
                    base = 236;
                    break;
                case 78:
                    base = 182;
                    break;
                case 79:
                    base = 251;
                    break;
                case 80:
                    base = 186;
                    break;
                case 81:
                    base = 82;
                    break;
                case 82:
                    base = 142;
                    break;
                case 83:
                    base = 5;
                    break;
                case 84:
                    base = 95;
                    break;
                case 85:
                    base = 220;
                    break;
                case 86:
                    base = 140;
                    break;
                case 87:
                    base = 215;
                    break;
                case 88:
                    base = 7;
                    break;
                case 89:
                    base = 171;
                    break;
                case 90:
                    base = 201;
                    break;
                case 91:
                    base = 216;
                    break;
                case 92:
                    base = 115;
                    break;
                case 93:
                    base = 106;
                    break;
                case 94:
                    base = 36;
                    break;
                case 95:
                    base = 145;
                    break;
                case 96:
                    base = 69;
                    break;
                case 97:
                    base = 15;
                    break;
                case 98:
                    base = 78;
                    break;
                case 99:
                    base = 116;
                    break;
                case 100:
                    base = 161;
                    break;
                case 101:
                    base = 25;
                    break;
                case 102:
                    base = 143;
                    break;
                case 103:
                    base = 174;
                    break;
                case 104:
                    base = 117;
                    break;
                case 105:
                    base = 135;
                    break;
                case 106:
                    base = 127;
                    break;
                case 107:
                    base = 250;
                    break;
                case 108:
                    base = 42;
                    break;
                case 109:
                    base = 64;
                    break;
                case 110:
                    base = 34;
                    break;
                case 111:
                    base = 192;
                    break;
                case 112:
                    base = 137;
                    break;
                case 113:
                    base = 48;
                    break;
                case 114:
                    base = 125;
                    break;
                case 115:
                    base = 89;
                    break;
                case 116:
                    base = 243;
                    break;
                case 117:
                    base = 76;
                    break;
                case 118:
                    base = 74;
                    break;
                case 119:
                    base = 155;
                    break;
                case 120:
                    base = 170;
                    break;
                case 121:
                    base = 249;
                    break;
                case 122:
                    base = 232;
                    break;
                case 123:
                    base = 223;
                    break;
                case 124:
                    base = 12;
                    break;
                case 125:
                    base = 123;
                    break;
                case 126:
                    base = 138;
                    break;
                case 127:
                    base = 29;
                    break;
                case 128:
                    base = 26;
                    break;
                case 129:
                    base = 168;
                    break;
                case 130:
                    base = 205;
                    break;
                case 131:
                    base = 103;
                    break;
                case 132:
                    base = 17;
                    break;
                case 133:
                    base = 231;
                    break;
                case 134:
                    base = 60;
                    break;
                case 135:
                    base = 111;
                    break;
                case 136:
                    base = 4;
                    break;
                case 137:
                    base = 235;
                    break;
                case 138:
                    base = 149;
                    break;
                case 139:
                    base = 237;
                    break;
                case 140:
                    base = 0;
                    break;
                case 141:
                    base = 252;
                    break;
                case 142:
                    base = 93;
                    break;
                case 143:
                    base = 85;
                    break;
                case 144:
                    base = 226;
                    break;
                case 145:
                    base = 98;
                    break;
                case 146:
                    base = 194;
                    break;
                case 147:
                    base = 147;
                    break;
                case 148:
                    base = 222;
                    break;
                case 149:
                    base = 97;
                    break;
                case 150:
                    base = 10;
                    break;
                case 151:
                    base = 62;
                    break;
                case 152:
                    base = 53;
                    break;
                case 153:
                    base = 151;
                    break;
                case 154:
                    base = 102;
                    break;
                case 155:
                    base = 49;
                    break;
                case 156:
                    base = 38;
                    break;
                case 157:
                    base = 193;
                    break;
                case 158:
                    base = 73;
                    break;
                case 159:
                    base = 180;
                    break;
                case 160:
                    base = 83;
                    break;
                case 161:
                    base = 224;
                    break;
                case 162:
                    base = 159;
                    break;
                case 163:
                    base = 107;
                    break;
                case 164:
                    base = 56;
                    break;
                case 165:
                    base = 105;
                    break;
                case 166:
                    base = 6;
                    break;
                case 167:
                    base = 44;
                    break;
                case 168:
                    base = 43;
                    break;
                case 169:
                    base = 218;
                    break;
                case 170:
                    base = 229;
                    break;
                case 171:
                    base = 19;
                    break;
                case 172:
                    base = 27;
                    break;
                case 173:
                    base = 188;
                    break;
                case 174:
                    base = 46;
                    break;
                case 175:
                    base = 87;
                    break;
                case 176:
                    base = 166;
                    break;
                case 177:
                    base = 122;
                    break;
                case 178:
                    base = 52;
                    break;
                case 179:
                    base = 187;
                    break;
                case 180:
                    base = 81;
                    break;
                case 181:
                    base = 164;
                    break;
                case 182:
                    base = 176;
                    break;
                case 183:
                    base = 13;
                    break;
                case 184:
                    base = 255;
                    break;
                case 185:
                    base = 181;
                    break;
                case 186:
                    base = 198;
                    break;
                case 187:
                    base = 203;
                    break;
                case 188:
                    base = 121;
                    break;
                case 189:
                    base = 23;
                    break;
                case 190:
                    base = 177;
                    break;
                case 191:
                    base = 208;
                    break;
                case 192:
                    base = 219;
                    break;
                case 193:
                    base = 33;
                    break;
                case 194:
                    base = 88;
                    break;
                case 195:
                    base = 114;
                    break;
                case 196:
                    base = 225;
                    break;
                case 197:
                    base = 90;
                    break;
                case 198:
                    base = 217;
                    break;
                case 199:
                    base = 31;
                    break;
                case 200:
                    base = 35;
                    break;
                case 201:
                    base = 47;
                    break;
                case 202:
                    base = 66;
                    break;
                case 203:
                    base = 57;
                    break;
                case 204:
                    base = 211;
                    break;
                case 205:
                    base = 129;
                    break;
                case 206:
                    base = 191;
                    break;
                case 207:
                    base = 163;
                    break;
                case 208:
                    base = 3;
                    break;
                case 209:
                    base = 124;
                    break;
                case 210:
                    base = 109;
                    break;
                case 211:
                    base = 54;
                    break;
                case 212:
                    base = 71;
                    break;
                case 213:
                    base = 156;
                    break;
                case 214:
                    base = 40;
                    break;
                case 215:
                    base = 72;
                    break;
                case 216:
                    base = 197;
                    break;
                case 217:
                    base = 50;
                    break;
                case 218:
                    base = 213;
                    break;
                case 219:
                    base = 113;
                    break;
                case 220:
                    base = 230;
                    break;
                case 221:
                    base = 2;
                    break;
                case 222:
                    base = 158;
                    break;
                case 223:
                    base = 196;
                    break;
                case 224:
                    base = 32;
                    break;
                case 225:
                    base = 128;
                    break;
                case 226:
                    base = 238;
                    break;
                case 227:
                    base = 61;
                    break;
                case 228:
                    base = 144;
                    break;
                case 229:
                    base = 77;
                    break;
                case 230:
                    base = 14;
                    break;
                case 231:
                    base = 126;
                    break;
                case 232:
                    base = 24;
                    break;
                case 233:
                    base = 11;
                    break;
                case 234:
                    base = 227;
                    break;
                case 235:
                    base = 120;
                    break;
                case 236:
                    base = 37;
                    break;
                case 237:
                    base = 45;
                    break;
                case 238:
                    base = 233;
                    break;
                case 239:
                    base = 21;
                    break;
                case 240:
                    base = 167;
                    break;
                case 241:
                    base = 101;
                    break;
                case 242:
                    base = 195;
                    break;
                case 243:
                    base = 207;
                    break;
                case 244:
                    base = 178;
                    break;
                case 245:
                    base = 190;
                    break;
                case 246:
                    base = 228;
                    break;
                case 247:
                    base = 157;
                    break;
                case 248:
                    base = 150;
                    break;
                case 249:
                    base = 68;
                    break;
                case 250:
                    base = 99;
                    break;
                case 251:
                    base = 154;
                    break;
                case 252:
                    base = 253;
                    break;
                case 253:
                    base = 204;
                    break;
                case 254:
                    base = 70;
                    break;
                default:
                    base = 96;
                    break;
            }
            // Two separate bytes are taken from the mixed key: bits 0–7 seed the even positions
            // and bits 8–15 seed the odd ones.
            int mixedKey = keyByte2 ^ salt;
            // Subtracts the offset modulo 256. For example, a low byte of 16 with offset 108 gives
            // -92, and adding 256 gives 164.
            int leftByte = (mixedKey & 0xFF) - base;
            if (leftByte < 0) {
                leftByte += 256;
            }
            int rightByte = ((mixedKey & 0xFFFF) >>> 8) - base;
            if (rightByte < 0) {
                rightByte += 256;
            }
            // even and odd positions each use their own rolling key
            for (int i = 0; i < arr.length; i++) {
                // Each position is XORed with its running key. That key is then rotated right by
                // three bits within a byte and mixed with the decoded character, so every
                // character depends on all earlier ones of the same parity.
                if (i % 2 == 0) {
                    arr[i] = (char) (arr[i] ^ leftByte);
                    // The mask keeps the result in a byte. For example, 164 (10100100) rotated
                    // right by three is 148 (10010100) before the character is XORed in.
                    leftByte = ((leftByte >>> 3 | leftByte << 5) ^ arr[i]) & 0xFF;
                } else {
                    arr[i] = (char) (arr[i] ^ rightByte);
                    rightByte = ((rightByte >>> 3 | rightByte << 5) ^ arr[i]) & 0xFF;
                }
            }
            // Two threads decoding the same slot at once both write equal interned text if they
            // pass the same arguments.
            decodedStrings[index] = new String(arr).intern();
        }

        return decodedStrings[index];
    }

    /**
     * Throws thrown unchanged while the compiler sees no checked exception. At the `throw
     * sneakyThrow(t)` call sites, T is inferred as RuntimeException, and the cast to T is erased,
     * so it never fails.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
