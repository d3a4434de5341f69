/*
 * Wraps an EventSink and BundleSettings state behind methods that do their work through reflected
 * calls: each step looks up a Method or field handle with MemberHandles from two longs and runs it
 * through call. Keys arrive either as one long or as an int plus two shorts, and each step gets
 * its own key by XOR with a constant. The four async methods share one shape: a task on the
 * application executor completes a CompletableFuture, with a fallback value on failure, and a
 * reflected call turns that future and a fallback supplier into a BundleLoader. Text constants
 * come from a table decoded at class load and cached by decodeString.
 */
package com.intellij.ide.session;

import com.intellij.ide.Prefs;
import com.intellij.ide.codewithme.client.BundleSettings;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.MemberHandles;
import com.jetbrains.codewithme.crypto.BundleEntry;
import com.jetbrains.codewithme.crypto.BundleRegistry;
import com.jetbrains.codewithme.crypto.Manifest;
import com.jetbrains.ls.responses.ObtainUserIdResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ReflectiveSessionProxy {
    /**
     * Assigned once in the static initializer, to UTF-8; static final, so it is fixed for the life
     * of the class.
     */
    private static final Charset charset;
    /**
     * The EventSink passed to the constructor; final, so it cannot be replaced after construction,
     * and getSession is the only public method whose return type is EventSink.
     */
    private final EventSink session;
    /**
     * Byte form of one string-table entry, computed once while the class initializes; it relies on
     * decodeString, so it must be assigned after strings and cache.
     */
    private static final byte[] keyBytes;
    @NotNull
    private volatile BundleSettings model;
    /**
     * Table filled by the static initializer, one entry per decoded chunk; decodeString reads
     * entries from it by slot.
     */
    private static final String[] strings;
    /**
     * Same length as strings; holds each entry once decodeString has decoded it, and null for
     * entries not yet requested.
     */
    private static final String[] cache;

    // Decodes the packed string table that decodeString reads from.
    static {
        // Any failure here is rethrown through sneakyThrow, and from a static initializer that
        // makes class initialization fail: the first use throws ExceptionInInitializerError (or
        // the Error itself), and later uses throw NoClassDefFoundError.
        try {
            long key = 40861696324617L;
            // Capacity 22 is a hard limit: both packed tables together must yield no more than 22
            // chunks, or the store into decoded runs past the end of the array.
            String[] decoded = new String[22];
            int count = 0;
            String packed = "";
            int packedLength = ""
                    .length();
            // Length of the first chunk; the length of each later chunk is read from the character
            // that follows the previous chunk.
            char chunkLength = '*';
            // Starts at -1 because the loop increments offset before each read, so the first chunk
            // begins at 0 and each later chunk begins just past its length character.
            int offset = -1;
            // XOR key for the first table; it is replaced when the second table is switched in
            // below.
            int xorKey = 10;
            // Records whether the second table is in use, so the loop can stop once that table is
            // used up.
            boolean lastTable = false;
            while (true) {
                offset++;
                // The do-while below always touches index 0, so every chunk must be at least one
                // character long.
                char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
                int index = 0;
                do {
                    int mask;
                    // The mask cycles with period 7 over positions in the chunk and is combined
                    // with xorKey, so the same character decodes differently at different
                    // positions and in different tables.
                    switch (index % 7) {
                        case 0:
                            mask = 57;
                            break;
                        case 1:
                            mask = 26;
                            break;
                        case 2:
                            mask = 124;
                            break;
                        case 3:
                            mask = 34;
                            break;
                        case 4:
                            mask = 23;
                            break;
                        case 5:
                            mask = 16;
                            break;
                        default:
                            mask = 47;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                    index++;
                } while (index < chars.length);
                // Interning makes equal decoded entries share one String instance.
                decoded[count++] = new String(chars).intern();
                // Advance past the chunk; if data remains, the character at the new offset is the
                // next chunk's length, and the loop's increment then steps over it.
                if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue;
                }
                // Both tables are finished once the second one has been consumed.
                if (lastTable) {
                    break;
                }
                // Switch to the second packed table, with its own first length and XOR key, and
                // mark it as last so the loop ends after it.
                packed = "";
                packedLength = ""
                        .length();
                chunkLength = '\u0019';
                offset = -1;
                xorKey = 80;
                lastTable = true;
            }
            // Order matters here: strings and cache must be assigned before decodeString is called
            // for keyBytes, because decodeString reads both.
            strings = decoded;
            cache = new String[22];
            charset = StandardCharsets.UTF_8;
            // The int cast keeps only the low 32 bits of key; the entry is turned into bytes with
            // a Charset read through a static field handle, not through charset directly.
            keyBytes = decodeString(622582500 - 25601, -622582500 - -(char) -24092, (int) key)
                    .getBytes((Charset) MemberHandles.field(-706183515401170055L, key).get(null));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Splits key ^ constant into an int and two shorts, the three-part form that the (int, short,
     * short) methods of this class take, then stores the result of a static reflected call into a
     * field of this instance located by handle.
     */
    public ReflectiveSessionProxy(long key, EventSink session) {
        try {
            long key1 = key ^ 0x1fcf21284921L;
            // Worked split for key1 = 0x123456789ABC: keyHigh = key1 >>> 32 = 0x1234, keyMid =
            // key1 << 32 >>> 48 = 0x5678 (bits 16 to 31), and keyLow = key1 << 48 >>> 48 = 0x9ABC
            // (bits 0 to 15).
            int keyHigh = (int) (key1 >>> 32);
            int keyMid = (int) (key1 << 32 >>> 48);
            int keyLow = (int) (key1 << 48 >>> 48);
            this.session = session;
            // The short casts keep 16 bits each, so values from 0x8000 upward become negative
            // shorts; the reassembly used by this class's (int, short, short) methods removes that
            // sign with << 48 >>> 48.
            Object initialModel = call(MemberHandles.args(keyHigh, (short) keyMid, (short) keyLow),
                    MemberHandles.method(-5881222261060435525L, key), null);
            // Any exception from the lookup, the call or the set is rethrown unchanged by
            // sneakyThrow, so construction fails instead of leaving the field unset.
            MemberHandles.field(-5880987914444512025L, key).set(this, initialModel);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Looks up a stored identifier through a reflected call. When keyMid is positive and an
     * identifier is found, a second call turns it into BundleSettings. If that gives nothing,
     * settings are built from two further reflected values, which a third call combines.
     */
    public static BundleSettings createModel(int keyHigh, short keyMid, short keyLow) {
        try {
            // Reassembles the 64-bit key: keyHigh fills bits 32 to 63, and << 48 >>> 48 strips the
            // sign extension a negative short brings. For example, keyHigh 0x1234, keyMid 0x5678
            // and keyLow (short) 0x9ABC give 0x123456789ABC.
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            // Each step gets its own key, derived by XOR of the reassembled key with a fixed
            // constant.
            long key1 = key ^ 0x50ff1deec808L;
            long key2 = key ^ 0x5c027e5998bfL;
            long key3 = key ^ 0x361376521001L;
            long key4 = key ^ 0x7ea6455e3089L;
            long key5 = key ^ 0x37b000d5a88L;
            // Several branches below depend only on whether this array is null.
            int[] ticket = TicketState.flags();
            String settingId = (String) call(MemberHandles.args(key1),
                    MemberHandles.method(-1781702085078148630L, key), null);
            Object value = settingId;
            BundleSettings settings;
            // No identifier was found and keyMid is positive, so settings stays null and control
            // falls through to building fresh settings.
            if (keyMid > 0 && ticket == null && settingId == null) {
                settings = null;
            } else {
                // Only a positive keyMid converts the identifier, which is passed as the second
                // argument of the call.
                if (keyMid > 0) {
                    value = call(MemberHandles.args(key2, settingId),
                            MemberHandles.method(-1781523810464614616L, key), null);
                }
                settings = (BundleSettings) value;
            }
            // A found setting is returned at once, which skips the construction below.
            if (ticket != null || settings != null) {
                return settings;
            }
            // Fresh settings come from two independent static calls, combined by a third call that
            // receives key5 as its first argument.
            Object first = call(MemberHandles.args(key3), MemberHandles.method(-1781538265562557737L, key), null);
            Object second = call(MemberHandles.args(key4), MemberHandles.method(-1781900962389367337L, key), null);
            return (BundleSettings) call(MemberHandles.args(key5, first, second),
                    MemberHandles.method(-1782931687763988594L, key), null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads an instance field through a handle found from the reassembled key; if the field's
     * value is not an EventSink, the cast throws ClassCastException.
     */
    public EventSink getSession(int keyHigh, short keyMid, short keyLow) {
        try {
            return (EventSink) MemberHandles.field(427755863641066854L,
                    (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48).get(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * True when a reflected call on the object held in an instance field returns a non-null
     * String; because of the String cast, a result of any other type throws ClassCastException
     * instead of counting as present.
     */
    public boolean hasKey(int keyHigh, short keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long key1 = key ^ 0x75f902da1763L;
            Object keyContainer = MemberHandles.field(3693098488428886469L, key).get(this);
            return (String) call(MemberHandles.args(key1), MemberHandles.method(3484400645519959895L, key),
                    keyContainer) != null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the current value of an instance field read by handle; when key is positive and that
     * value is null, a reflected static call first reports failure code 0.
     */
    @NotNull
    public BundleSettings getModel(long key) {
        try {
            try {
                BundleSettings current = (BundleSettings) MemberHandles.field(7659164880236749007L, key).get(this);
                if (key > 0L && current == null) {
                    call(MemberHandles.args(0), MemberHandles.method(7659124723856721650L, key), null);
                }
                return current;
            } catch (IllegalStateException e) {
                // asRuntime returns its argument unchanged, so this rethrows the same
                // IllegalStateException, which then passes through the outer catch and sneakyThrow
                // as it is.
                throw asRuntime(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs a load on the application executor and returns a BundleLoader built from the resulting
     * future. The task completes the future with the loaded value or, if any step throws, with a
     * fallback value.
     */
    @NotNull
    public BundleLoader loadAsync(long key) {
        try {
            // Raw CompletableFuture shared by two parties: the executor task completes it through
            // a reflected call, and the loader call on this thread receives it.
            CompletableFuture resultFuture = new CompletableFuture<>();
            // The application pool from AppExecutorUtil; the task reaches it through a reflected
            // call whose target is this executor.
            ExecutorService executor = AppExecutorUtil.getAppExecutorService();
            call(MemberHandles.args((Runnable) () -> {
                try {
                    // Keys inside the task are fixed constants, not derived from the method's key
                    // parameter.
                    long taskKey = 91086821444968L;
                    long taskKey1 = taskKey ^ 0x71fdcb5d91c2L;
                    long taskKey2 = taskKey ^ 0x25b15814fdd2L;
                    try {
                        // Step order: a static call yields a source, a call on that source yields
                        // the loaded value, and a call on resultFuture hands that value over.
                        Object source = call(MemberHandles.args(taskKey1),
                                MemberHandles.method(-3504236182205141607L, taskKey), null);
                        Object loaded = call(MemberHandles.args(taskKey2),
                                MemberHandles.method(-3508268085871381447L, taskKey), source);
                        call(MemberHandles.args(loaded), MemberHandles.method(-3739068577721502001L, taskKey),
                                resultFuture);
                    } catch (Throwable e) {
                        Object fallback = call(MemberHandles.noArgs(),
                                MemberHandles.method(-3717962283063971066L, taskKey), null);
                        call(MemberHandles.args(fallback), MemberHandles.method(-3739068577721502001L, taskKey),
                                resultFuture);
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }), MemberHandles.method(-2597826088911944501L, key), executor);
            // The supplier gives the loader a List-valued fallback, computed on demand by a static
            // call with no arguments.
            BundleLoader loader = (BundleLoader) call(MemberHandles.args(resultFuture, (Supplier<List>) () -> {
                try {
                    long fallbackKey = 121324855126082L;
                    return (List) call(MemberHandles.noArgs(), MemberHandles.method(7587749050853447212L, fallbackKey),
                            null);
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }), MemberHandles.method(-2611644042448184955L, key), null);
            // A null loader with a non-negative key reports code 1; each failure report in this
            // class uses its own code, from 0 to 8.
            if (key >= 0L && loader == null) {
                call(MemberHandles.args(1), MemberHandles.method(-2842914966897232845L, key), null);
            }
            return loader;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads a name from the object held in an instance field. With a non-negative key and a name,
     * it resolves the name on the application executor and returns a loader over the future;
     * otherwise it takes a synchronous path.
     */
    @NotNull
    public BundleLoader resolveAsync(long key) {
        try {
            long key1 = key ^ 0x169f5bcdf21L;
            Object keyContainer = MemberHandles.field(7793354928614647458L, key).get(this);
            String keyName = (String) call(MemberHandles.args(key1), MemberHandles.method(7792999688351997021L, key),
                    keyContainer);
            // Synchronous path: with no name, or a negative key, no task is started. With a
            // non-negative key the loader comes from a static call given null, and a null loader
            // reports code 2.
            if (key < 0L || keyName == null) {
                Object value = keyName;
                if (key >= 0L) {
                    value = call(MemberHandles.args(null), MemberHandles.method(8028884829853129740L, key), null);
                }
                BundleLoader loader = (BundleLoader) value;
                if (loader != null) {
                    return loader;
                }
                call(MemberHandles.args(2), MemberHandles.method(7793465685842149535L, key), null);
                return loader;
            }
            // From here keyName is non-null and key is non-negative; the task below captures
            // keyName.
            CompletableFuture resultFuture = new CompletableFuture<>();
            ExecutorService executor = AppExecutorUtil.getAppExecutorService();
            call(MemberHandles.args((Runnable) () -> {
                try {
                    long taskKey = 31252925999950L;
                    long taskKey1 = taskKey ^ 0x18ac558208ccL;
                    long taskKey2 = taskKey ^ 0x6a3dd52319L;
                    try {
                        // The task reads the store from this instance when it runs, not when it is
                        // submitted, so it sees any change to that field made in between.
                        Object store = MemberHandles.field(7600927415357923826L, taskKey).get(this);
                        Object target = call(MemberHandles.args(taskKey1),
                                MemberHandles.method(7599929815479805410L, taskKey), null);
                        // The resolved value comes from a call on the store, given the static
                        // target, taskKey2 and the captured name.
                        Object resolved = call(MemberHandles.args(target, taskKey2, keyName),
                                MemberHandles.method(7694786395972371087L, taskKey), store);
                        call(MemberHandles.args(resolved), MemberHandles.method(7654542989183291625L, taskKey),
                                resultFuture);
                    } catch (Throwable e) {
                        // On failure the future receives the result of a static call given null,
                        // so the future does not stay incomplete.
                        Object fallback = call(MemberHandles.args(null),
                                MemberHandles.method(7655334473667451229L, taskKey), null);
                        call(MemberHandles.args(fallback), MemberHandles.method(7654542989183291625L, taskKey),
                                resultFuture);
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }), MemberHandles.method(8025052479165755495L, key), executor);
            // Unlike in loadAsync, the fallback supplier here returns null.
            BundleLoader loader = (BundleLoader) call(MemberHandles.args(resultFuture, (Supplier<String>) () -> null),
                    MemberHandles.method(7792949544275351168L, key), null);
            // Code 3 marks a null loader after a task was started, as opposed to code 2 on the
            // synchronous path.
            if (key >= 0L && loader == null) {
                call(MemberHandles.args(3), MemberHandles.method(7793465685842149535L, key), null);
            }
            return loader;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Starts a session on the application executor, with true passed to the connector call. When
     * the flags array is null, the result is checked and, if it is not accepted, a further call is
     * made on it before the future is completed. The future's value is then mapped so that each
     * state snapshot becomes BundleSettings.
     */
    @NotNull
    public BundleLoader startSession(@Nullable BundleEntry initialSettings, @NotNull ClientContext context, long key) {
        try {
            // A null context with a positive key reports code 4 before any task is submitted.
            if (key > 0L && context == null) {
                call(MemberHandles.args(4), MemberHandles.method(6667781323435110448L, key), null);
            }
            CompletableFuture resultFuture = new CompletableFuture<>();
            ExecutorService executor = AppExecutorUtil.getAppExecutorService();
            call(MemberHandles.args((Runnable) () -> {
                try {
                    long taskKey = 92590554034494L;
                    long taskKey1 = taskKey ^ 0x771fedea6d94L;
                    long taskKey2 = taskKey ^ 0x50f51d1a52bcL;
                    long taskKey3 = taskKey ^ 0x2ce00eff1d9aL;
                    long taskKey4 = taskKey ^ 0x29649e2e091bL;
                    long taskKey5 = taskKey ^ 0x32b5eb006865L;
                    long taskKey6 = taskKey ^ 0x4a1260489c23L;
                    // argKey is split into an int and two shorts in the same way as in the
                    // constructor; the three parts travel separately in the connector call, at the
                    // second, fourth and eleventh argument positions.
                    long argKey = taskKey ^ 0x793486db96dfL;
                    int argHigh = (int) (argKey >>> 32);
                    int argMid = (int) (argKey << 32 >>> 48);
                    int argLow = (int) (argKey << 48 >>> 48);
                    long taskKey7 = taskKey ^ 0x15d5ab23f55eL;
                    // checkKey is split the same way, and all three parts are passed, in order, to
                    // the acceptance check.
                    long checkKey = taskKey ^ 0x4cd0186077fbL;
                    int checkHigh = (int) (checkKey >>> 32);
                    int checkMid = (int) (checkKey << 32 >>> 48);
                    int checkLow = (int) (checkKey << 48 >>> 48);
                    long taskKey8 = taskKey ^ 0x38982a9c39d2L;
                    int[] ticket = TicketState.flags();
                    try {
                        // The manifest is fetched once and the four values below are all read from
                        // it, so they come from the same manifest instance.
                        Manifest manifest = (Manifest) call(MemberHandles.args(taskKey1),
                                MemberHandles.method(3677317876183765455L, taskKey), null);
                        Object connector = MemberHandles.field(3678213218678324098L, taskKey).get(this);
                        Object host = call(MemberHandles.args(taskKey2),
                                MemberHandles.method(3677215208629780370L, taskKey), null);
                        Object first = call(MemberHandles.args(taskKey3),
                                MemberHandles.method(3677465936327981069L, taskKey), manifest);
                        Object second = call(MemberHandles.args(taskKey4),
                                MemberHandles.method(3677395322966663568L, taskKey), manifest);
                        Object third = call(MemberHandles.args(taskKey5),
                                MemberHandles.method(3677585649209378812L, taskKey), manifest);
                        Object fourth = call(MemberHandles.args(taskKey6),
                                MemberHandles.method(3677479544638988989L, taskKey), manifest);
                        // The argument order is fixed by the invoked method: host, argHigh, first,
                        // argMid, second, third, the literal true, fourth, initialSettings,
                        // applyState as the state consumer, argLow, context. The call is made on
                        // the connector read from this instance.
                        ResultHolder result = (ResultHolder) call(MemberHandles.args(host, argHigh, first,
                                        (short) argMid, second, third, true, fourth, initialSettings,
                                        (Consumer<StateSnapshot>) this::applyState, (short) argLow, context),
                                MemberHandles.method(3677704136568608899L, taskKey), connector);
                        // The Boolean result is unboxed, so a null from this call throws
                        // NullPointerException, which the catch below turns into a failure result.
                        boolean ready = (Boolean) call(MemberHandles.noArgs(),
                                MemberHandles.method(3678004665034614732L, taskKey), result);
                        // Verification runs only when the flags array is null; with a non-null
                        // array, the result goes straight to the future.
                        if (ticket == null) {
                            boolean accepted = false;
                            // The acceptance check runs only on a ready result; a result that is
                            // not ready counts as not accepted.
                            if (ready) {
                                Object status = call(MemberHandles.args(taskKey7),
                                        MemberHandles.method(3678154534862547674L, taskKey), result);
                                accepted = (Boolean) call(MemberHandles.args(checkHigh, (short) checkMid,
                                        (short) checkLow), MemberHandles.method(3495852290905094157L, taskKey), status);
                            }
                            // For an unaccepted result the extra call's Boolean is unboxed and
                            // discarded; the result is still passed to the future afterwards.
                            if (!accepted) {
                                ((Boolean) call(MemberHandles.args(taskKey8),
                                        MemberHandles.method(3676709955514398345L, taskKey), result)).booleanValue();
                            }
                        }
                        ((Boolean) call(MemberHandles.args(result), MemberHandles.method(3479644318092905113L, taskKey),
                                resultFuture)).booleanValue();
                    } catch (Throwable e) {
                        // Any throwable becomes a ModelResult through a static call and is wrapped
                        // in a ResultHolder with a null second part, so the future is completed on
                        // the failure path too.
                        ModelResult failure = (ModelResult) call(MemberHandles.args(e),
                                MemberHandles.method(3678518761947762127L, taskKey), null);
                        call(MemberHandles.args(new ResultHolder(failure, null)),
                                MemberHandles.method(3479644318092905113L, taskKey), resultFuture);
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }), MemberHandles.method(6913573812626702536L, key), executor);
            // ModelResult::empty is handed over as the supplier of a fallback result alongside the
            // future.
            Object pending = call(MemberHandles.args(resultFuture, (Supplier<ModelResult>) ModelResult::empty),
                    MemberHandles.method(6667959838017267247L, key), null);
            // The mapping function turns each outcome into a ModelResult by calling a method on
            // it, passing the snapshot-to-settings function and a derived key.
            BundleLoader loader = (BundleLoader) call(MemberHandles.args(pending,
                    (Function<ModelResult, ModelResult>) outcome -> {
                        try {
                            long mapKey = 138978215623917L;
                            return (ModelResult) call(MemberHandles.args(
                                    (Function<StateSnapshot, BundleSettings>) snapshot -> {
                                        try {
                                            long stateKey = 89637470330359L;
                                            long stateKey1 = stateKey ^ 0x49b81b89a6b7L;
                                            int[] ticket = TicketState.flags();
                                            // When the flags array is null, a null snapshot maps
                                            // to null settings instead of being used.
                                            if (ticket == null && snapshot == null) {
                                                return null;
                                            }
                                            return (BundleSettings) call(MemberHandles.args(stateKey1),
                                                    MemberHandles.method(-2319696675927363593L, stateKey), snapshot);
                                        } catch (Throwable thrown) {
                                            throw sneakyThrow(thrown);
                                        }
                                    }, mapKey ^ 0x3e289f479e31L), MemberHandles.method(9140315779319778238L, mapKey),
                                    outcome);
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }), MemberHandles.method(6859554796633906252L, key), null);
            // A null loader with a non-negative key reports code 5.
            if (key >= 0L && loader == null) {
                call(MemberHandles.args(5), MemberHandles.method(6667781323435110448L, key), null);
            }
            return loader;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same setup as startSession, but the connector call gets false and no readiness or acceptance
     * check is made. The snapshot mapping is applied inside the task, before the future is
     * completed. The key arrives as an int and two shorts, interleaved with the other parameters.
     */
    @NotNull
    public BundleLoader startSessionUnverified(int keyHigh, @Nullable BundleEntry initialSettings, short keyMid,
                                               @NotNull ClientContext context, short keyLow) {
        try {
            // Reassembled as in createModel; keyMid alone also decides the final null check below.
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            // Unlike in startSession, a null context reports code 6 whatever the key is.
            if (context == null) {
                call(MemberHandles.args(6), MemberHandles.method(3155552624073574258L, key), null);
            }
            CompletableFuture resultFuture = new CompletableFuture<>();
            ExecutorService executor = AppExecutorUtil.getAppExecutorService();
            call(MemberHandles.args((Runnable) () -> {
                try {
                    long taskKey = 100391794481632L;
                    long taskKey1 = taskKey ^ 0x78644fc0c54aL;
                    long taskKey2 = taskKey ^ 0x5f8ebf30fa62L;
                    long taskKey3 = taskKey ^ 0x239bacd5b544L;
                    long taskKey4 = taskKey ^ 0x261f3c04a1c5L;
                    long taskKey5 = taskKey ^ 0x3dce492ac0bbL;
                    long taskKey6 = taskKey ^ 0x4569c26234fdL;
                    long argKey = taskKey ^ 0x764f24f13e01L;
                    int argHigh = (int) (argKey >>> 32);
                    int argMid = (int) (argKey << 32 >>> 48);
                    int argLow = (int) (argKey << 48 >>> 48);
                    long taskKey7 = taskKey ^ 0x47cf54d3e001L;
                    try {
                        Manifest manifest = (Manifest) call(MemberHandles.args(taskKey1),
                                MemberHandles.method(-7217446818701231855L, taskKey), null);
                        Object connector = MemberHandles.field(-7217673623453232292L, taskKey).get(this);
                        Object host = call(MemberHandles.args(taskKey2),
                                MemberHandles.method(-7217554121595807924L, taskKey), null);
                        Object first = call(MemberHandles.args(taskKey3),
                                MemberHandles.method(-7217312301663711021L, taskKey), manifest);
                        Object second = call(MemberHandles.args(taskKey4),
                                MemberHandles.method(-7217382428615718578L, taskKey), manifest);
                        Object third = call(MemberHandles.args(taskKey5),
                                MemberHandles.method(-7217185724349960414L, taskKey), manifest);
                        Object fourth = call(MemberHandles.args(taskKey6),
                                MemberHandles.method(-7217291825767101853L, taskKey), manifest);
                        // This returns a pending value rather than a ResultHolder; it is mapped
                        // below before anything reaches resultFuture.
                        Object pending = call(MemberHandles.args(host, argHigh, first, (short) argMid, second, third,
                                        false, fourth, initialSettings, (Consumer<StateSnapshot>) this::applyState,
                                        (short) argLow, context),
                                MemberHandles.method(-7217058986359345059L, taskKey), connector);
                        // Same null-snapshot rule as in startSession's mapping, but applied here
                        // on the executor thread.
                        Object mapped = call(MemberHandles.args((Function<StateSnapshot, BundleSettings>) snapshot -> {
                            try {
                                long stateKey = 88596580802008L;
                                long stateKey1 = stateKey ^ 0x48adbda06698L;
                                int[] ticket = TicketState.flags();
                                if (ticket == null && snapshot == null) {
                                    return null;
                                }
                                return (BundleSettings) call(MemberHandles.args(stateKey1),
                                        MemberHandles.method(2297338546527678424L, stateKey), snapshot);
                            } catch (Throwable thrown) {
                                throw sneakyThrow(thrown);
                            }
                        }, taskKey7), MemberHandles.method(-7217141540291721716L, taskKey), pending);
                        call(MemberHandles.args(mapped), MemberHandles.method(-7452294744668315065L, taskKey),
                                resultFuture);
                    } catch (Throwable e) {
                        // Failures are wrapped exactly as in startSession, so both methods
                        // complete their futures with a ResultHolder on error.
                        ModelResult failure = (ModelResult) call(MemberHandles.args(e),
                                MemberHandles.method(-7218506966926416623L, taskKey), null);
                        call(MemberHandles.args(new ResultHolder(failure, null)),
                                MemberHandles.method(-7452294744668315065L, taskKey), resultFuture);
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }), MemberHandles.method(2932832288447051658L, key), executor);
            // Here the fallback is a ResultHolder around an empty ModelResult, built by a static
            // call each time the supplier runs.
            BundleLoader loader = (BundleLoader) call(MemberHandles.args(resultFuture, (Supplier<ResultHolder>) () -> {
                try {
                    long fallbackKey = 4008244728090L;
                    ModelResult empty = (ModelResult) call(MemberHandles.noArgs(),
                            MemberHandles.method(-3232140136651924714L, fallbackKey), null);
                    return new ResultHolder<>(empty, null);
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }), MemberHandles.method(2918537164178041540L, key), null);
            // This null check depends on keyMid, not on the whole key: a keyMid of zero or less
            // with a null loader reports code 7.
            if (keyMid <= 0 && loader == null) {
                call(MemberHandles.args(7), MemberHandles.method(3155552624073574258L, key), null);
            }
            return loader;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * State consumer handed to the connector by both start methods, so it runs on whatever thread
     * the connector calls it from. It extracts BundleSettings from the snapshot and, when the
     * flags array is null, stores them in an instance field. It then passes two values read from
     * the settings and one read from the snapshot to a static call.
     */
    private void applyState(StateSnapshot snapshot) {
        try {
            long key = 55900885622701L;
            long key1 = key ^ 0x2ae9327464edL;
            long key2 = key ^ 0x33d690da39b6L;
            long key3 = key ^ 0x3c46dbe17b06L;
            long key4 = key ^ 0x7a1334e009fdL;
            long key5 = key ^ 0xd572ef01fd2L;
            int[] ticket = TicketState.flags();
            // With a null flags array, a null snapshot is ignored and nothing changes.
            if (ticket == null && snapshot == null) {
                return;
            }
            BundleSettings settings = (BundleSettings) call(MemberHandles.args(key1),
                    MemberHandles.method(2131517059652922797L, key), snapshot);
            // Null settings are dropped before the field write, so on this path the field never
            // receives null.
            if (ticket == null) {
                if (settings == null) {
                    return;
                }
                MemberHandles.field(2131825149401749264L, key).set(this, settings);
            }
            // Values are read from the same settings instance that was just stored.
            Object first = call(MemberHandles.args(key2), MemberHandles.method(2201791562115697026L, key), settings);
            Object second = call(MemberHandles.args(key3), MemberHandles.method(2201873224754903029L, key), settings);
            Object third = call(MemberHandles.args(key4), MemberHandles.method(2216570883140095805L, key), snapshot);
            call(MemberHandles.args(first, key5, second, third), MemberHandles.method(2131585853189917663L, key), null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Obtains a user identifier for name and type through a reflected call. On an accepted
     * response with an identifier, it stores the identifier, builds BundleSettings for it, keeps
     * them in an instance field and returns them. Any other outcome ends in a thrown exception
     * whose message comes from the string table, with the response detail or the caught
     * exception's message appended.
     */
    @Deprecated(forRemoval = true)
    @NotNull
    public BundleSettings requestUserSession(String name, String type, long key) throws Exception {
        try {
            long key1 = key ^ 0x29c168bf7385L;
            long key2 = key ^ 0x2182e425ce07L;
            long key3 = key ^ 0x72a12140287L;
            long key4 = key ^ 0x5dc223bfbd0bL;
            // This first static call runs before any argument check, so it happens even when name
            // is null.
            call(MemberHandles.args(key1), MemberHandles.method(272726669957045741L, key), null);
            int[] ticket = TicketState.flags();
            IOException cause = null;
            String message;
            // With a null name, a non-negative key and a null flags array, no request is made and
            // the method throws with a message from the table.
            if (key >= 0L && ticket == null && name == null) {
                message = decodeString(-1284092790 + -(char) -13200, -1284092790 + -(char) -19598, (int) key);
            } else {
                try {
                    String userType = type;
                    if (ticket == null) {
                        // A null type is sent as an empty string.
                        userType = userType == null ? "" : type;
                    }
                    ObtainUserIdResponse userIdResponse = (ObtainUserIdResponse) call(
                            MemberHandles.args(name, userType, key2), MemberHandles.method(54851664226132625L, key),
                            null);
                    Object detail = userIdResponse;
                    boolean accepted = false;
                    // Acceptance compares the response code by identity with a value read from a
                    // static field; a negative key skips the comparison and leaves accepted false.
                    if (key >= 0L && ticket == null) {
                        ResponseCode code = (ResponseCode) call(MemberHandles.noArgs(),
                                MemberHandles.method(281372576352240828L, key), userIdResponse);
                        accepted = code == (ResponseCode) MemberHandles.field(281429039418482244L, key).get(null);
                    }
                    if (accepted) {
                        String userId = (String) call(MemberHandles.noArgs(),
                                MemberHandles.method(54905965825371333L, key), userIdResponse);
                        // An accepted response without an identifier falls through to a separate
                        // message, and nothing is stored.
                        if (userId != null) {
                            // The identifier is stored before settings are built from it; this
                            // call receives the identifier, key3, the name and a null fourth
                            // argument.
                            call(MemberHandles.args(userId, key3, name, null),
                                    MemberHandles.method(54571472467138186L, key), null);
                            BundleSettings settings = (BundleSettings) call(MemberHandles.args(key4, name, userId),
                                    MemberHandles.method(54781700923246605L, key), null);
                            // The settings are kept in an instance field of this object before the
                            // null check runs.
                            MemberHandles.field(54265093096065605L, key).set(this, settings);
                            if (key > 0L && settings == null) {
                                call(MemberHandles.args(8), MemberHandles.method(54242667248036984L, key), null);
                            }
                            return settings;
                        }
                        message = decodeString(-1284092790 + -(char) -13201, 1284092790 + 21016, (int) key);
                    } else {
                        // For a rejected response with a non-negative key, a call on the response
                        // produces the detail; the result is cast to String and appended to the
                        // message.
                        if (key >= 0L) {
                            detail = call(MemberHandles.noArgs(), MemberHandles.method(276993989732962301L, key),
                                    detail);
                        }
                        message = decodeString(-1284092790 + -(char) -13198, -1284092790 + -(char) -30975, (int) key)
                                + (String) detail;
                    }
                } catch (IOException e) {
                    // The IOException is kept as the cause, so the IOException thrown below chains
                    // it.
                    cause = e;
                    message = decodeString(-1284092790 + -(char) -13199, 1284092790 + 22100, (int) key)
                            + e.getMessage();
                } catch (BundleRegistry e) {
                    message = decodeString(-1284092790 + -(char) -13204, -1284092790 + -(char) -15079, (int) key)
                            + e.getMessage();
                }
            }
            Exception failure;
            if (ticket != null) {
                failure = cause;
            } else if (cause != null) {
                failure = new IOException(message, cause);
            } else {
                failure = new Exception(message);
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Resets an instance field to a value read from a static field and removes three preference
     * entries. It then passes the previous user identifier to an owner object read from another
     * field.
     */
    public void clearPreferences(long key) {
        try {
            long key1 = key ^ 0x4e0d884df858L;
            long key2 = key ^ 0xb9273e717b7L;
            int firstHigh = (int) (key2 >>> 32);
            int firstMid = (int) (key2 << 32 >>> 48);
            int firstLow = (int) (key2 << 48 >>> 48);
            long key3 = key ^ 0x6a69dd661917L;
            int secondHigh = (int) (key3 >>> 32);
            int secondMid = (int) (key3 << 32 >>> 48);
            int secondLow = (int) (key3 << 48 >>> 48);
            long key4 = key ^ 0x461f7aff8428L;
            long key5 = key ^ 0x6c4292778553L;
            // The identifier is read from the container before the field is replaced, because the
            // old container is no longer reachable afterwards.
            Object keyContainer = MemberHandles.field(5430989720235311579L, key).get(this);
            String userId = (String) call(MemberHandles.args(key1), MemberHandles.method(5431064662408067876L, key),
                    keyContainer);
            Object emptyContainer = MemberHandles.field(5429682331169922111L, key).get(null);
            MemberHandles.field(5430989720235311579L, key).set(this, emptyContainer);
            // Each preference name comes from its own static call with its own split key; no
            // removal depends on an earlier one.
            String firstName = (String) call(MemberHandles.args(firstHigh, (short) firstMid, (short) firstLow),
                    MemberHandles.method(5429736305255855269L, key), null);
            Prefs.remove(firstName);
            String secondName = (String) call(MemberHandles.args(secondHigh, (short) secondMid, (short) secondLow),
                    MemberHandles.method(5429861159617311816L, key), null);
            Prefs.remove(secondName);
            String thirdName = (String) call(MemberHandles.args(key4), MemberHandles.method(5429933679555110546L, key),
                    null);
            Prefs.remove(thirdName);
            // The owner receives key5 and the identifier read before the reset.
            Object owner = MemberHandles.field(5427899954699289562L, key).get(this);
            call(MemberHandles.args(key5, userId), MemberHandles.method(5429972783291315351L, key), owner);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads the preference whose name comes from a static call. The stored string, or null when
     * Prefs has no entry because null is the default, goes with a split key to a second static
     * call, and that call's String result is returned.
     */
    @Nullable
    private static String getPreference(long key) {
        try {
            long key1 = key ^ 0xb73385ba50bL;
            int nameHigh = (int) (key1 >>> 32);
            int nameMid = (int) (key1 << 32 >>> 48);
            int nameLow = (int) (key1 << 48 >>> 48);
            long key2 = key ^ 0x6f29e048cb1dL;
            int valueHigh = (int) (key2 >>> 32);
            int valueMid = (int) (key2 << 32 >>> 48);
            int valueLow = (int) (key2 << 48 >>> 48);
            String name = (String) call(MemberHandles.args(nameHigh, (short) nameMid, (short) nameLow),
                    MemberHandles.method(-628572181674882988L, key), null);
            return (String) call(MemberHandles.args(Prefs.get(name, null), valueHigh, (short) valueMid,
                    (short) valueLow), MemberHandles.method(-629340562115525140L, key), null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same shape as getPreference, with different keys: the name comes from a static call, the
     * stored value goes through a second static call, and a missing entry arrives there as null.
     */
    @Nullable
    private static String readStoredValue(long key) {
        try {
            long key1 = key ^ 0x223da5d68b23L;
            int nameHigh = (int) (key1 >>> 32);
            int nameMid = (int) (key1 << 32 >>> 48);
            int nameLow = (int) (key1 << 48 >>> 48);
            long key2 = key ^ 0x279cd344eb95L;
            int valueHigh = (int) (key2 >>> 32);
            int valueMid = (int) (key2 << 32 >>> 48);
            int valueLow = (int) (key2 << 48 >>> 48);
            String name = (String) call(MemberHandles.args(nameHigh, (short) nameMid, (short) nameLow),
                    MemberHandles.method(-2896265596307986383L, key), null);
            return (String) call(MemberHandles.args(Prefs.get(name, null), valueHigh, (short) valueMid,
                    (short) valueLow), MemberHandles.method(-2896823212340927132L, key), null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Like getPreference, except that the call producing the name takes the XOR-derived key whole
     * instead of split into three parts.
     */
    @Nullable
    private static String decodeLabel(long key) {
        try {
            long key1 = key ^ 0x41e9f47ee03dL;
            long key2 = key ^ 0x9c58bf41314L;
            int valueHigh = (int) (key2 >>> 32);
            int valueMid = (int) (key2 << 32 >>> 48);
            int valueLow = (int) (key2 << 48 >>> 48);
            String name = (String) call(MemberHandles.args(key1), MemberHandles.method(3409216255327896199L, key),
                    null);
            return (String) call(MemberHandles.args(Prefs.get(name, null), valueHigh, (short) valueMid,
                    (short) valueLow), MemberHandles.method(3408456340834672101L, key), null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Converts value with a static call and stores it under a name from another static call. With
     * a positive key and a null flags array, it also stores rawKey when that is non-null. It then
     * stores fallback, or removes the fallback entry when fallback is null.
     */
    private static void storePreference(String value, long key, String rawKey, String fallback) {
        try {
            long key1 = key ^ 0x508d12e5eaeL;
            int nameHigh = (int) (key1 >>> 32);
            int nameMid = (int) (key1 << 32 >>> 48);
            int nameLow = (int) (key1 << 48 >>> 48);
            long key2 = key ^ 0x54a4112a2051L;
            long key3 = key ^ 0x64f37faf500eL;
            int rawHigh = (int) (key3 >>> 32);
            int rawMid = (int) (key3 << 32 >>> 48);
            int rawLow = (int) (key3 << 48 >>> 48);
            long key4 = key ^ 0x4885d836cd31L;
            int[] ticket = TicketState.flags();
            String valueName = (String) call(MemberHandles.args(nameHigh, (short) nameMid, (short) nameLow),
                    MemberHandles.method(163047663495314876L, key), null);
            // The same conversion method and key2 are used for every stored value.
            String encodedValue = (String) call(MemberHandles.args(key2, value),
                    MemberHandles.method(162586822910955362L, key), null);
            Prefs.put(valueName, encodedValue);
            // Holds what the final Prefs.remove deletes when nothing else is written; on the
            // positive-key path it becomes fallback.
            String pending = rawKey;
            if (key > 0L && ticket == null) {
                if (rawKey != null) {
                    String rawName = (String) call(MemberHandles.args(rawHigh, (short) rawMid, (short) rawLow),
                            MemberHandles.method(163171297019788625L, key), null);
                    String encodedRaw = (String) call(MemberHandles.args(key2, rawKey),
                            MemberHandles.method(162586822910955362L, key), null);
                    Prefs.put(rawName, encodedRaw);
                }
                pending = fallback;
            }
            if (ticket == null) {
                if (pending != null) {
                    String fallbackName = (String) call(MemberHandles.args(key4),
                            MemberHandles.method(163239488695742347L, key), null);
                    String encodedFallback = (String) call(MemberHandles.args(key2, fallback),
                            MemberHandles.method(162586822910955362L, key), null);
                    Prefs.put(fallbackName, encodedFallback);
                    return;
                }
                // With no fallback, the name of the fallback entry is looked up so that the
                // Prefs.remove below deletes that entry.
                pending = (String) call(MemberHandles.args(key4), MemberHandles.method(163239488695742347L, key), null);
            }
            Prefs.remove(pending);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The int cast keeps only the low 32 bits of the reassembled key, so keyHigh has no effect:
     * keyHigh 0x1234, keyMid 0x5678 and keyLow (short) 0x9ABC pass 0x56789ABC as the key.
     */
    private static String decodeLookupKey(int keyHigh, short keyMid, short keyLow) {
        return decodeString(1884262320 + 19590, 1884262320 + 2760,
                (int) ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48));
    }

    /**
     * Same reduction as in decodeLookupKey: only keyMid and keyLow reach decodeString.
     */
    private static String decodeName(int keyHigh, short keyMid, short keyLow) {
        return decodeString(-556916430 - -(char) -20125, -556916430 - -(char) -18149,
                (int) ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48));
    }

    /**
     * The int cast drops the upper 32 bits of key.
     */
    private static String decodeBlock(long key) {
        return decodeString(2035779240 - 14077, 2035779240 - 18509, (int) key);
    }

    /**
     * Masks the bytes of input with a static call, then encodes them with an encoder object from
     * another static call, and returns the encoded bytes as a String; both conversions use a
     * charset read through the same static field handle. A non-null flags array returns input
     * untouched, and null input gives null.
     */
    private static String transformText(long key, String input) {
        try {
            long key1 = key ^ 0x4a465b47bd51L;
            int[] ticket = TicketState.flags();
            if (ticket != null) {
                return input;
            }
            if (input == null) {
                return null;
            }
            Object encoder = call(MemberHandles.noArgs(), MemberHandles.method(2456091547372382938L, key), null);
            byte[] masked = (byte[]) call(MemberHandles.args(input.getBytes((Charset) MemberHandles.field(
                    2455710670446266206L, key).get(null)), key1), MemberHandles.method(2455637254943730707L, key), null);
            byte[] encoded = (byte[]) call(MemberHandles.args(masked), MemberHandles.method(2455892234399442055L, key),
                    encoder);
            return new String(encoded, (Charset) MemberHandles.field(2455710670446266206L, key).get(null));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs the steps of transformText in reverse order: a decoder object decodes the stored bytes
     * first, a static call then receives them with key1, and the String is built with a charset
     * read from a static field. Null stored gives null, and a non-null flags array returns stored
     * unchanged.
     */
    static String decryptText(String stored, int keyHigh, short keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long key1 = key ^ 0x1e4bedd1a318L;
            int[] ticket = TicketState.flags();
            if (ticket != null) {
                return stored;
            }
            if (stored == null) {
                return null;
            }
            Object decoder = call(MemberHandles.noArgs(), MemberHandles.method(4544082131047283090L, key), null);
            byte[] decoded = (byte[]) call(MemberHandles.args(stored.getBytes((Charset) MemberHandles.field(
                    4349698604101802263L, key).get(null))), MemberHandles.method(4603458394251763109L, key), decoder);
            byte[] plain = (byte[]) call(MemberHandles.args(decoded, key1),
                    MemberHandles.method(4349765989441008218L, key), null);
            return new String(plain, (Charset) MemberHandles.field(4349698604101802263L, key).get(null));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * XORs input in place with the bytes of a static field, repeating them through i %
     * keyArr.length, and returns the same array, so callers that keep input see it changed. With a
     * three-byte key array, byte 4 is XORed with key byte 1. The key array must be non-empty, or
     * the modulo throws ArithmeticException.
     */
    private static byte[] xorBytes(byte[] input, long key) {
        try {
            int[] ticket = TicketState.flags();
            byte[] keyArr = (byte[]) MemberHandles.field(-6971039497438124555L, key).get(null);
            int i = 0;
            try {
                while (i < input.length) {
                    if (key > 0L) {
                        // With a non-null flags array, the loop returns at the first byte and
                        // leaves input unchanged.
                        if (ticket != null) {
                            return input;
                        }
                        input[i] ^= keyArr[i % keyArr.length];
                        i++;
                    }
                }
            } catch (IllegalStateException e) {
                throw asRuntime(e);
            }
            return input;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Builds the message for a failed argument or result check and throws it.
    private static void throwBadArgument(int category) {
        long key = 56848268020231L;
        int[] ticket = TicketState.flags();
        String format;
        // Categories 4 and 6 use a three-argument format and end as IllegalArgumentException;
        // every other category uses a two-argument format and ends as IllegalStateException.
        if (category == 4 || category == 6) {
            format = decodeString(-80870190 - 15331, 80870190 + (char) -32094, (int) key);
        } else {
            format = decodeString(-80870190 - 15334, 80870190 + 32128, (int) key);
        }
        int argCount = category;
        // With a null flags array, the argument count follows from the category group rather than
        // from the raw category number.
        if (ticket == null) {
            argCount = (category == 4 || category == 6) ? 3 : 2;
        }
        Object[] args = new Object[argCount];
        if (ticket == null) {
            if (category == 4 || category == 6) {
                args[0] = decodeString(-80870190 - 15337, 80870190 + 8480, (int) key);
            } else {
                args[0] = decodeString(-80870190 - 15332, -80870190 - 25380, (int) key);
            }
        }
        // With a null flags array, each case breaks after setting args[1], so exactly one entry is
        // chosen; categories 2 and 3 share one entry, as do 4 and 6.
        switch (category) {
            default:
                args[1] = decodeString(-80870190 - 15338, -80870190 - 31351, (int) key);
                if (ticket == null) {
                    break;
                }
            case 1:
                args[1] = decodeString(-80870190 - 15335, 80870190 + 11722, (int) key);
                if (ticket == null) {
                    break;
                }
            case 2:
            case 3:
                args[1] = decodeString(-80870190 - 15336, -80870190 - 14843, (int) key);
                if (ticket == null) {
                    break;
                }
            case 4:
            case 6:
                args[1] = decodeString(-80870190 - 15325, -80870190 - 20611, (int) key);
                if (ticket == null) {
                    break;
                }
            case 5:
                args[1] = decodeString(-80870190 - 15326, -80870190 - 14764, (int) key);
                if (ticket == null) {
                    break;
                }
            case 7:
                args[1] = decodeString(-80870190 - 15323, 80870190 + 23936, (int) key);
                if (ticket == null) {
                    break;
                }
            case 8:
                args[1] = decodeString(-80870190 - 15324, 80870190 + 22953, (int) key);
        }
        // Only categories 4 and 6 fill args[2], each with its own entry; the other categories
        // leave their two-slot array as it is.
        switch (category) {
            default:
                if (ticket == null) {
                    break;
                }
            case 4:
                args[2] = decodeString(-80870190 - 15329, -80870190 - 6638, (int) key);
                if (ticket == null) {
                    break;
                }
            case 6:
                args[2] = decodeString(-80870190 - 15330, 80870190 + 24522, (int) key);
        }
        // String.format fills the decoded format with the decoded arguments.
        String message = String.format(format, args);
        RuntimeException failure;
        if (category == 4 || category == 6) {
            failure = new IllegalArgumentException(message);
        } else {
            failure = new IllegalStateException(message);
        }
        throw failure;
    }

    /**
     * Returns its argument unchanged; callers write throw asRuntime(e), so the original exception
     * and its type are kept.
     */
    private static Throwable asRuntime(Throwable e) {
        return e;
    }

    // Invokes reflectively and rethrows what the invoked method threw.
    private static Object call(Object[] args, Method method, Object target) throws Throwable {
        try {
            // For static methods the target is null, and Method.invoke ignores it then.
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    // Decodes an entry of the string table once and caches it.
    private static String decodeString(int index, int seed, int key) {
        // The slot is index ^ key ^ 0xffff82e2 cut to 16 bits, and it must land in 0 to 21, the
        // size of strings and cache, or the array access throws.
        int slot = (index ^ key ^ 0xffff82e2) & 0xffff;
        // The first call for a slot decodes and stores the entry; later calls return the stored
        // String whatever seed they pass, since seed matters only for decoding.
        if (ReflectiveSessionProxy.cache[slot] == null) {
            char[] chars = ReflectiveSessionProxy.strings[slot].toCharArray();
            // The low byte of the entry's first character selects the base from the table below;
            // after the mask it is always 0 to 255, so every value has its own case.
            char transformed = (char) (chars[0] & 0xFF);
            int keyByte;
            switch (transformed) {
                case 0:
                    keyByte = 174;
                    break;
                case 1:
                    keyByte = 68;
                    break;
                case 2:
                    keyByte = 227;
                    break;
                case 3:
                    keyByte = 5;
                    break;
                case 4:
                    keyByte = 96;
                    break;
                case 5:
                    keyByte = 33;
                    break;
                case 6:
                    keyByte = 241;
                    break;
                case 7:
                    keyByte = 8;
                    break;
                case 8:
                    keyByte = 44;
                    break;
                case 9:
                    keyByte = 131;
                    break;
                case 10:
                    keyByte = 73;
                    break;
                case 11:
                    keyByte = 196;
                    break;
                case 12:
                    keyByte = 218;
                    break;
                case 13:
                    keyByte = 121;
                    break;
                case 14:
                    keyByte = 248;
                    break;
                case 15:
                    keyByte = 78;
                    break;
                case 16:
                    keyByte = 128;
                    break;
                case 17:
                    keyByte = 191;
                    break;
                case 18:
                    keyByte = 63;
                    break;
                case 19:
                    keyByte = 52;
                    break;
                case 20:
                    keyByte = 255;
                    break;
                case 21:
                    keyByte = 246;
                    break;
                case 22:
                    keyByte = 48;
                    break;
                case 23:
                    keyByte = 222;
                    break;
                case 24:
                    keyByte = 166;
                    break;
                case 25:
                    keyByte = 178;
                    break;
                case 26:
                    keyByte = 7;
                    break;
                case 27:
                    keyByte = 65;
                    break;
                case 28:
                    keyByte = 56;
                    break;
                case 29:
                    keyByte = 21;
                    break;
                case 30:
                    keyByte = 80;
                    break;
                case 31:
                    keyByte = 199;
                    break;
                case 32:
                    keyByte = 138;
                    break;
                case 33:
                    keyByte = 148;
                    break;
                case 34:
                    keyByte = 127;
                    break;
                case 35:
                    keyByte = 133;
                    break;
                case 36:
                    keyByte = 110;
                    break;
                case 37:
                    keyByte = 135;
                    break;
                case 38:
                    keyByte = 67;
                    break;
                case 39:
                    keyByte = 243;
                    break;
                case 40:
                    keyByte = 198;
                    break;
                case 41:
                    keyByte = 156;
                    break;
                case 42:
                    keyByte = 226;
                    break;
                case 43:
                    keyByte = 46;
                    break;
                case 44:
                    keyByte = 146;
                    break;
                case 45:
                    keyByte = 105;
                    break;
                case 46:
                    keyByte = 233;
                    break;
                case 47:
                    keyByte = 143;
                    break;
                case 48:
                    keyByte = 192;
                    break;
                case 49:
                    keyByte = 29;
                    break;
                case 50:
                    keyByte = 106;
                    break;
                case 51:
                    keyByte = 59;
                    break;
                case 52:
                    keyByte = 43;
                    break;
                case 53:
                    keyByte = 104;
                    break;
                case 54:
                    keyByte = 90;
                    break;
                case 55:
                    keyByte = 45;
                    break;
                case 56:
                    keyByte = 151;
                    break;
                case 57:
                    keyByte = 82;
                    break;
                case 58:
                    keyByte = 204;
                    break;
                case 59:
                    keyByte = 139;
                    break;
                case 60:
                    keyByte = 88;
                    break;
                case 61:
                    keyByte = 212;
                    break;
                case 62:
                    keyByte = 76;
                    break;
                case 63:
                    keyByte = 210;
                    break;
                case 64:
                    keyByte = 202;
                    break;
                case 65:
                    keyByte = 122;
                    break;
                case 66:
                    keyByte = 130;
                    break;
                case 67:
                    keyByte = 81;
                    break;
                case 68:
                    keyByte = 94;
                    break;
                case 69:
                    keyByte = 164;
                    break;
                case 70:
                    keyByte = 167;
                    break;
                case 71:
                    keyByte = 211;
                    break;
                case 72:
                    keyByte = 181;
                    break;
                case 73:
                    keyByte = 6;
                    break;
                case 74:
                    keyByte = 201;
                    break;
                case 75:
                    keyByte = 22;
                    break;
                case 76:
                    keyByte = 14;
                    break;
                case 77:
                    keyByte = 95;
                    break;
                case 78:
                    keyByte = 214;
                    break;
                case 79:
                    keyByte = 177;
                    break;
                case 80:
                    keyByte = 120;
                    break;
                case 81:
                    keyByte = 195;
                    break;
                case 82:
                    keyByte = 182;
                    break;
                case 83:
                    keyByte = 49;
                    break;
                case 84:
                    keyByte = 136;
                    break;
                case 85:
                    keyByte = 172;
                    break;
                case 86:
                    keyByte = 184;
                    break;
                case 87:
                    keyByte = 235;
                    break;
                case 88:
                    keyByte = 35;
                    break;
                case 89:
                    keyByte = 86;
                    break;
                case 90:
                    keyByte = 150;
                    break;
                case 91:
                    keyByte = 124;
                    break;
                case 92:
                    keyByte = 208;
                    break;
                case 93:
                    keyByte = 249;
                    break;
                case 94:
                    keyByte = 93;
                    break;
                case 95:
                    keyByte = 254;
                    break;
                case 96:
                    keyByte = 26;
                    break;
                case 97:
                    keyByte = 18;
                    break;
                case 98:
                    keyByte = 87;
                    break;
                case 99:
                    keyByte = 176;
                    break;
                case 100:
                    keyByte = 115;
                    break;
                case 101:
                    keyByte = 203;
                    break;
                case 102:
                    keyByte = 30;
                    break;
                case 103:
                    keyByte = 194;
                    break;
                case 104:
                    keyByte = 228;
                    break;
                case 105:
                    keyByte = 50;
                    break;
                case 106:
                    keyByte = 205;
                    break;
                case 107:
                    keyByte = 250;
                    break;
                case 108:
                    keyByte = 239;
                    break;
                case 109:
                    keyByte = 137;
                    break;
                case 110:
                    keyByte = 100;
                    break;
                case 111:
                    keyByte = 216;
                    break;
                case 112:
                    keyByte = 66;
                    break;
                case 113:
                    keyByte = 113;
                    break;
                case 114:
                    keyByte = 234;
                    break;
                case 115:
                    keyByte = 162;
                    break;
                case 116:
                    keyByte = 19;
                    break;
                case 117:
                    keyByte = 193;
                    break;
                case 118:
                    keyByte = 103;
                    break;
                case 119:
                    keyByte = 12;
                    break;
                case 120:
                    keyByte = 111;
                    break;
                case 121:
                    keyByte = 98;
                    break;
                case 122:
                    keyByte = 242;
                    break;
                case 123:
                    keyByte = 114;
                    break;
                case 124:
                    keyByte = 179;
                    break;
                case 125:
                    keyByte = 38;
                    break;
                case 126:
                    keyByte = 79;
                    break;
                case 127:
                    keyByte = 170;
                    break;
                case 128:
                    keyByte = 36;
                    break;
                case 129:
                    keyByte = 0;
                    break;
                case 130:
                    keyByte = 40;
                    break;
                case 131:
                    keyByte = 77;
                    break;
                case 132:
                    keyByte = 83;
                    break;
                case 133:
                    keyByte = 220;
                    break;
                case 134:
                    keyByte = 84;
                    break;
                case 135:
                    keyByte = 37;
                    break;
                case 136:
                    keyByte = 207;
                    break;
                case 137:
                    keyByte = 20;
                    break;
                case 138:
                    keyByte = 23;
                    break;
                case 139:
                    keyByte = 108;
                    break;
                case 140:
                    keyByte = 187;
                    break;
                case 141:
                    keyByte = 237;
                    break;
                case 142:
                    keyByte = 11;
                    break;
                case 143:
                    keyByte = 1;
                    break;
                case 144:
                    keyByte = 27;
                    break;
                case 145:
                    keyByte = 189;
                    break;
                case 146:
                    keyByte = 173;
                    break;
                case 147:
                    keyByte = 253;
                    break;
                case 148:
                    keyByte = 74;
                    break;
                case 149:
                    keyByte = 54;
                    break;
                case 150:
                    keyByte = 171;
                    break;
                case 151:
                    keyByte = 15;
                    break;
                case 152:
                    keyByte = 107;
                    break;
                case 153:
                    keyByte = 252;
                    break;
                case 154:
                    keyByte = 157;
                    break;
                case 155:
                    keyByte = 180;
                    break;
                case 156:
                    keyByte = 186;
                    break;
                case 157:
                    keyByte = 9;
                    break;
                case 158:
                    keyByte = 163;
                    break;
                case 159:
                    keyByte = 61;
                    break;
                case 160:
                    keyByte = 219;
                    break;
                case 161:
                    keyByte = 247;
                    break;
                case 162:
                    keyByte = 17;
                    break;
                case 163:
                    keyByte = 169;
                    break;
                case 164:
                    keyByte = 51;
                    break;
                case 165:
                    keyByte = 209;
                    break;
                case 166:
                    keyByte = 161;
                    break;
                case 167:
                    keyByte = 140;
                    break;
                case 168:
                    keyByte = 147;
                    break;
                case 169:
                    keyByte = 53;
                    break;
                case 170:
                    keyByte = 60;
                    break;
                case 171:
                    keyByte = 71;
                    break;
                case 172:
                    keyByte = 58;
                    break;
                case 173:
                    keyByte = 75;
                    break;
                case 174:
                    keyByte = 236;
                    break;
                case 175:
                    keyByte = 125;
                    break;
                case 176:
                    keyByte = 28;
                    break;
                case 177:
                    keyByte = 126;
                    break;
                case 178:
                    keyByte = 165;
                    break;
                case 179:
                    keyByte = 141;
                    break;
                case 180:
                    keyByte = 10;
                    break;
                case 181:
                    keyByte = 13;
                    break;
                case 182:
                    keyByte = 175;
                    break;
                case 183:
                    keyByte = 159;
                    break;
                case 184:
                    keyByte = 57;
                    break;
                case 185:
                    keyByte = 112;
                    break;
                case 186:
                    keyByte = 64;
                    break;
                case 187:
                    keyByte = 232;
                    break;
                case 188:
                    keyByte = 238;
                    break;
                case 189:
                    keyByte = 221;
                    break;
                case 190:
                    keyByte = 101;
                    break;
                case 191:
                    keyByte = 31;
                    break;
                case 192:
                    keyByte = 168;
                    break;
                case 193:
                    keyByte = 119;
                    break;
                case 194:
                    keyByte = 62;
                    break;
                case 195:
                    keyByte = 70;
                    break;
                case 196:
                    keyByte = 2;
                    break;
                case 197:
                    keyByte = 145;
                    break;
                case 198:
                    keyByte = 158;
                    break;
                case 199:
                    keyByte = 109;
                    break;
                case 200:
                    keyByte = 3;
                    break;
                case 201:
                    keyByte = 32;
                    break;
                case 202:
                    keyByte = 215;
                    break;
                case 203:
                    keyByte = 152;
                    break;
                case 204:
                    keyByte = 213;
                    break;
                case 205:
                    keyByte = 85;
                    break;
                case 206:
                    keyByte = 99;
                    break;
                case 207:
                    keyByte = 92;
                    break;
                case 208:
                    keyByte = 142;
                    break;
                case 209:
                    keyByte = 24;
                    break;
                case 210:
                    keyByte = 225;
                    break;
                case 211:
                    keyByte = 34;
                    break;
                case 212:
                    keyByte = 149;
                    break;
                case 213:
                    keyByte = 118;
                    break;
                case 214:
                    keyByte = 25;
                    break;
                case 215:
                    keyByte = 144;
                    break;
                case 216:
                    keyByte = 91;
                    break;
                case 217:
                    keyByte = 153;
                    break;
                case 218:
                    keyByte = 154;
                    break;
                case 219:
                    keyByte = 72;
                    break;
                case 220:
                    keyByte = 117;
                    break;
                case 221:
                    keyByte = 224;
                    break;
                case 222:
                    keyByte = 47;
                    break;
                case 223:
                    keyByte = 16;
                    break;
                case 224:
                    keyByte = 39;
                    break;
                case 225:
                    keyByte = 160;
                    break;
                case 226:
                    keyByte = 206;
                    break;
                case 227:
                    keyByte = 244;
                    break;
                case 228:
                    keyByte = 4;
                    break;
                case 229:
                    keyByte = 155;
                    break;
                case 230:
                    keyByte = 55;
                    break;
                case 231:
                    keyByte = 69;
                    break;
                case 232:
                    keyByte = 102;
                    break;
                case 233:
                    keyByte = 230;
                    break;
                case 234:
                    keyByte = 129;
                    break;
                case 235:
                    keyByte = 188;
                    break;
                case 236:
                    keyByte = 197;
                    break;
                case 237:
                    keyByte = 251;
                    break;
                case 238:
                    keyByte = 229;
                    break;
                case 239:
                    keyByte = 200;
                    break;
                case 240:
                    keyByte = 185;
                    break;
                case 241:
                    keyByte = 134;
                    break;
                case 242:
                    keyByte = 183;
                    break;
                case 243:
                    keyByte = 132;
                    break;
                case 244:
                    keyByte = 231;
                    break;
                case 245:
                    keyByte = 217;
                    break;
                case 246:
                    keyByte = 123;
                    break;
                case 247:
                    keyByte = 190;
                    break;
                case 248:
                    keyByte = 41;
                    break;
                case 249:
                    keyByte = 116;
                    break;
                case 250:
                    keyByte = 223;
                    break;
                case 251:
                    keyByte = 245;
                    break;
                case 252:
                    keyByte = 240;
                    break;
                case 253:
                    keyByte = 42;
                    break;
                case 254:
                    keyByte = 89;
                    break;
                case 255:
                default:
                    keyByte = 97;
            }

            // Two running keys come from seed ^ key: the low byte minus base for even positions
            // and the second byte minus base for odd positions, each wrapped into 0 to 255. For a
            // low byte of 16 and a base of 40, 16 - 40 = -24, and adding 256 gives 232.
            int base = keyByte;
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // After each character is XORed, its key is rotated right by 3 within 8 bits and XORed
            // with the decoded character, so each output depends on all earlier outputs of the
            // same parity. A key of 0x81 rotates to 0x30 before that XOR.
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                if (i % 2 == 0) {
                    chars[i] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interned, so a cached entry is the same instance as any equal interned string.
            cache[slot] = new String(chars).intern();
        }
        return cache[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown as it is. With T inferred as
        // RuntimeException at call sites, no throws clause is needed, and the declared return type
        // lets callers write throw sneakyThrow(...) to end a path.
        throw (T) thrown;
    }
}
