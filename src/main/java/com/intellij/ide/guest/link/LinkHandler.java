/*
 * Gives a guest session's file service its per-session values and a classifier for incoming build
 * objects. The constructor resolves an owner session, a date, a writable flag and integer flags
 * from the host through reflectively resolved methods, then builds an EncodedFileStore over a file
 * in the given local directory whose name embeds the session's project id. The accessors only read
 * those final fields, and the key argument matters only for the null checks in getSession and
 * getTimestamp. createMatcher returns a BuildInfoHandler that sorts an argument by runtime type
 * and either answers true or false or throws NotFoundException, InvalidPathException or
 * RedirectException. Reflective calls go through invoke, checked throwables leave through
 * sneakyThrow, and message and path text comes from decodeString's lazily filled cache; whether
 * GuestBundleHolder reports a bundle table switches several branches to shorter paths.
 */
package com.intellij.ide.guest.link;

import com.intellij.account.assets.AssetBase;
import com.intellij.ide.guest.AssetOwner;
import com.intellij.ide.guest.BuildInfoHandler;
import com.intellij.ide.guest.FileService;
import com.intellij.ide.session.AssetEntry;
import com.intellij.ide.session.AssetStore;
import com.intellij.ide.session.DirectoryMarker;
import com.intellij.ide.session.EncodedFileStore;
import com.intellij.ide.session.FileSearchRequest;
import com.intellij.ide.session.InvalidPathException;
import com.intellij.ide.session.LegacyAsset;
import com.intellij.ide.session.NameHolder;
import com.intellij.ide.session.NotFoundException;
import com.intellij.ide.session.PathWrapper;
import com.intellij.ide.session.RedirectException;
import com.intellij.ide.session.SessionInfo;
import com.jetbrains.codeWithMe.model.MemberHandles;
import com.jetbrains.thinclient.CodeWithMeGuestBundle;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every instance field is final and assigned only in the constructor, so the later FileService
 * calls only read values fixed at creation.
 */
public final class LinkHandler implements FileService {
    /**
     * Owner session taken from the host; getSession rejects a null value only for strictly
     * positive keys.
     */
    private final AssetOwner session;
    /**
     * With no bundle table a null host date is replaced by the current time, so this field can be
     * null only when a bundle table is present and the host returned null.
     */
    private final Date timestamp;
    /**
     * Built from the raw host date, not from timestamp, so it is empty whenever the host returned
     * null, even if timestamp fell back to the current time.
     */
    private final String formattedTimestamp;
    private final AssetStore store;
    /**
     * Unboxed once from the host's reply; isWritable returns it unchanged.
     */
    private final boolean writable;
    /**
     * Zero whenever a bundle table existed at construction, otherwise the host value or the result
     * of the fallback lookup.
     */
    private final int flags;
    /**
     * Filled by the static initializer; decodeString indexes it with a 16-bit slot that has to
     * land inside its 14 entries.
     */
    private static final String[] encodedStrings;
    /**
     * Parallel cache to encodedStrings: a slot stays null until decodeString first decodes it,
     * then holds the interned result for reuse.
     */
    private static final String[] decodedStrings;

    /**
     * Order matters here: the session, date and flags are resolved before the store because the
     * store and the fallback flag lookup consume the stored session and the final timestamp. A
     * null host or localDir fails first with IllegalArgumentException from throwFormattedError.
     */
    public LinkHandler(@NotNull GuestHost host, @Nullable String sessionId, @NotNull File localDir, long injectedGuardKey) {
        try {
            // Each key is the guard key XOR a fixed constant. Keys passed as a triple are split
            // into the top 32 bits as an int and the next two 16-bit halves as shorts:
            // 0x0000123456789ABCL gives 0x1234, 0x5678 and 0x9ABC, the last becoming the negative
            // short -25924.
            long dateKey = injectedGuardKey ^ 0x25b85a3a95ffL;
            long writableKey = injectedGuardKey ^ 0x7f0ff3a3aeceL;
            long storeKey = injectedGuardKey ^ 0x2bdf82201ba5L;
            // A non-null bundle table keeps the host date even when it is null and forces the
            // flags to zero.
            CodeWithMeGuestBundle[] bundles = GuestBundleHolder.getBundles();
            // throwFormattedError always throws, so a null host never reaches the reflective calls
            // below.
            if (host == null) {
                throwFormattedError(1);
            }

            if (localDir == null) {
                throwFormattedError(2);
            }

            // Two host lookups supply the arguments of a third call whose result becomes the
            // session; that call passes null as target, so the resolved method has to be static.
            Object ownerSource = invoke(host, MemberHandles.args(injectedGuardKey ^ 0x74f8e9481d10L),
                    MemberHandles.method(-4047216178180597515L, injectedGuardKey));
            Object ownerContext = invoke(host, MemberHandles.args(injectedGuardKey ^ 0x4164cc3549f9L),
                    MemberHandles.method(-4295465760995100940L, injectedGuardKey));
            AssetOwner currentSession = (AssetOwner) invoke(null,
                    MemberHandles.args(injectedGuardKey ^ 0x2cddd47c6f51L, ownerSource, ownerContext),
                    MemberHandles.method(-4094097634233358218L, injectedGuardKey));
            this.session = currentSession;
            // Takes the dateKey triple; a null reply is handled differently by the timestamp and
            // formattedTimestamp fields.
            Date date = (Date) invoke(host,
                    MemberHandles.args((int) (dateKey >>> 32), (short) (dateKey << 32 >>> 48), (short) (dateKey << 48 >>> 48)),
                    MemberHandles.method(-4295539665633049341L, injectedGuardKey));
            this.timestamp = bundles != null ? date : (date != null ? date : new Date());
            this.formattedTimestamp = date != null ? (new SimpleDateFormat(decodeString(688248570 - 11990, -688248570 - 1248, (int) injectedGuardKey), Locale.US)).format(date) : "";
            // Casting the reply to Boolean and unboxing it throws NullPointerException on a null
            // reply, and the outer catch rethrows that unchanged.
            this.writable = (Boolean) invoke(host,
                    MemberHandles.args((int) (writableKey >>> 32), (short) (writableKey << 32 >>> 48), (short) (writableKey << 48 >>> 48)),
                    MemberHandles.method(-4044592201814117945L, injectedGuardKey));
            // A zero reply triggers the fallback below only when no bundle table exists.
            int fileFlags = (Integer) invoke(host, MemberHandles.args(injectedGuardKey ^ 0x4505c49a7b4aL),
                    MemberHandles.method(-4295325837648617588L, injectedGuardKey));
            // The fallback is a static lookup keyed on this.timestamp, so it must run after that
            // field is assigned; any Throwable it raises, errors included, is swallowed and leaves
            // fileFlags at zero.
            if (bundles == null && fileFlags == 0) {
                try {
                    fileFlags = (Integer) invoke(null, MemberHandles.args(this.timestamp, injectedGuardKey ^ 0x520ee19221ceL),
                            MemberHandles.method(-4049702123320017236L, injectedGuardKey));
                } catch (Throwable ignored) {
                    // the fallback is optional; the flags stay zero
                }
            }

            // with a bundle table present the flags keep their default value
            this.flags = bundles != null ? 0 : fileFlags;
            // Reads from the session field just assigned, so this call has to stay after that
            // assignment.
            String projectId = (String) invoke(this.session, MemberHandles.args(injectedGuardKey ^ 0x43b1ae4ebee7L),
                    MemberHandles.method(-4042206074061093038L, injectedGuardKey));
            // The store file sits directly in localDir, named as the project id between a prefix
            // and a suffix from the string table; a null projectId would be concatenated as the
            // text null.
            File resolvedFile = new File(localDir, decodeString(688248570 - 11989, 688248570 - 8860, (int) injectedGuardKey) + projectId + decodeString(688248570 - 11988, 688248570 - 5635, (int) injectedGuardKey));
            // getAbsolutePath resolves a relative localDir against the working directory but does
            // not canonicalise, so symbolic links and dot segments remain in the path.
            String canonicalPath = resolvedFile.getAbsolutePath();
            // The store gets the storeKey triple, the session, the timestamp field twice, the
            // optional sessionId and the same path twice; in the bundle-table case with no host
            // date the timestamps passed are null.
            this.store = new EncodedFileStore((int) (storeKey >>> 32), (short) (storeKey << 32 >>> 48), this.session, this.timestamp, this.timestamp, sessionId, canonicalPath, canonicalPath, (short) (storeKey << 48 >>> 48));
        } catch (Throwable undeclared) {
            // Any Throwable, checked ones included, leaves the constructor with its own type; the
            // throw keyword only satisfies the compiler because sneakyThrow never returns.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns the value captured at construction; the key argument is not consulted.
     */
    @Override
    public boolean isWritable(long injectedGuardKey) {
        return this.writable;
    }

    /**
     * Builds a new SessionInfo on each call. The project id is read again by taking a value from a
     * reflectively resolved field with this as receiver and invoking a method on it, and both
     * timestamp slots receive the construction time.
     */
    @Override
    public AssetBase createEntry(String path, long injectedGuardKey) {
        long idKey = injectedGuardKey ^ 0x6941c9753f79L;
        long entryKey = injectedGuardKey ^ 0x7f70ca134739L;
        try {
            Object holder = MemberHandles.field(5043694647906203295L, injectedGuardKey).get(this);
            String projectId = (String) invoke(holder, MemberHandles.args(idKey),
                    MemberHandles.method(5078116501527070412L, injectedGuardKey));
            return new SessionInfo(path, entryKey, projectId, this.timestamp, this.timestamp);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Keeps no state: every argument is forwarded as given except the timestamp, which is XORed
     * with a fixed constant before reaching AssetEntry. The parameter named timestamp shadows the
     * field of the same name.
     */
    @Override
    public AssetEntry createRequest(String path, long timeoutMs, String id, String owner, int pid, String files, String encoding, long timestamp, String secret) {
        return new AssetEntry(path, timeoutMs, timestamp ^ 0x731835866d5aL, id, owner, pid, files, encoding, secret);
    }

    /**
     * The classifier's outcome depends only on the argument's runtime type, the bundle table and
     * replies from reflective calls; inside the lambda this is the enclosing LinkHandler, used for
     * the field and method lookups.
     */
    @Override
    public BuildInfoHandler createMatcher() {
        return (params) -> {
            try {
                // The guard key is a fixed constant here rather than a parameter, so every key
                // derived from it is identical on every call.
                long guardKey = 71183634934538L;
                long flagKey = guardKey ^ 0x5b6e1a2ab32fL;
                long controllerKey = guardKey ^ 0x5807bbc8f5d6L;
                long idKey = guardKey ^ 0x66fb3c0d5304L;
                long queryKey = guardKey ^ 0x63fb15748a9aL;
                long nameKey = guardKey ^ 0x29248681deL;
                CodeWithMeGuestBundle[] bundles = GuestBundleHolder.getBundles();
                // With a bundle table present no reflective call is made: only DirectoryMarker
                // instances give true, and everything else, null included, gives false.
                if (bundles != null) {
                    return params instanceof DirectoryMarker;
                }

                // For a directory marker an unset flag means accept and a set flag raises
                // NotFoundException.
                if (params instanceof DirectoryMarker) {
                    boolean flagged = (Boolean) invoke(params,
                            MemberHandles.args((int) (flagKey >>> 32), (short) (flagKey << 32 >>> 48), (short) (flagKey << 48 >>> 48)),
                            MemberHandles.method(3032810736480682935L, guardKey));
                    if (!flagged) {
                        return true;
                    }

                    throw new NotFoundException();
                }

                // A LegacyAsset first has to pass a path check: its controller must answer TRUE
                // for a PathWrapper holding the path read from this handler, otherwise
                // InvalidPathException is thrown with a string-table message.
                if (params instanceof LegacyAsset) {
                    LegacyAsset buildSessionInfo = (LegacyAsset) params;
                    Object controller = invoke(buildSessionInfo, MemberHandles.args(controllerKey),
                            MemberHandles.method(3038970025641967536L, guardKey));
                    Object holder = MemberHandles.field(2991448113455340258L, guardKey).get(this);
                    String path = (String) invoke(holder, MemberHandles.args(idKey),
                            MemberHandles.method(3027570926073572017L, guardKey));
                    PathWrapper pathWrapper = new PathWrapper(path);
                    Object accepted = invoke(controller,
                            MemberHandles.args((int) (queryKey >>> 32), (short) (queryKey << 32 >>> 48), pathWrapper, (short) (queryKey << 48 >>> 48)),
                            MemberHandles.method(3039167144973767583L, guardKey));
                    // Boolean.TRUE.equals counts a null or non-Boolean reply as a rejection
                    // instead of failing on unboxing.
                    if (!Boolean.TRUE.equals(accepted)) {
                        throw new InvalidPathException(decodeString(-1153022790 - -266, 1153022790 - 5055, (int) guardKey));
                    }

                    // Once the path is accepted, the same flag query used for directory markers
                    // decides, and an unset flag returns true at once.
                    boolean flagged = (Boolean) invoke(params,
                            MemberHandles.args((int) (flagKey >>> 32), (short) (flagKey << 32 >>> 48), (short) (flagKey << 48 >>> 48)),
                            MemberHandles.method(3032810736480682935L, guardKey));
                    if (!flagged) {
                        return true;
                    }

                    // The controller is fetched again and asked with a fresh FileSearchRequest; a
                    // TRUE reply ends in NotFoundException.
                    Object searchController = invoke(buildSessionInfo, MemberHandles.args(controllerKey),
                            MemberHandles.method(3038970025641967536L, guardKey));
                    Object found = invoke(searchController,
                            MemberHandles.args((int) (queryKey >>> 32), (short) (queryKey << 32 >>> 48), new FileSearchRequest(), (short) (queryKey << 48 >>> 48)),
                            MemberHandles.method(3039167144973767583L, guardKey));
                    if (Boolean.TRUE.equals(found)) {
                        throw new NotFoundException();
                    }

                    // From here this type never returns normally: a date is read from the asset
                    // and carried out in a RedirectException.
                    Date date = (Date) invoke(params, MemberHandles.args(guardKey ^ 0x40576aaa11e3L),
                            MemberHandles.method(3052908960571235926L, guardKey));
                    throw new RedirectException(guardKey ^ 0x7fb672513973L, date);
                }

                // Any type other than the three handled ones, and null, is simply not matched.
                if (!(params instanceof AssetEntry)) {
                    return false;
                }

                // An AssetEntry never yields true: an absent entry returns false, a present one
                // returns false only when its file name equals the name derived from the owner id,
                // and any other present entry throws InvalidPathException.
                AssetEntry buildArtifact = (AssetEntry) params;
                boolean present = (Boolean) invoke(buildArtifact, MemberHandles.args(guardKey ^ 0x70bfcf8fda0bL),
                        MemberHandles.method(3045102889288284213L, guardKey));
                if (!present) {
                    return false;
                }

                // The name is wrapped in a NameHolder to extract a file name; a null file name
                // skips the comparison and falls through to the exception.
                String name = (String) invoke(buildArtifact,
                        MemberHandles.args((int) (nameKey >>> 32), (short) (nameKey << 32 >>> 48), (short) (nameKey << 48 >>> 48)),
                        MemberHandles.method(3078985225747491915L, guardKey));
                NameHolder nameHolder = new NameHolder(name);
                String fileName = (String) invoke(nameHolder, MemberHandles.args(guardKey ^ 0x3f2ed6353c22L),
                        MemberHandles.method(2986682775929658729L, guardKey));
                if (fileName != null) {
                    // The owner comes from a method invoked on this handler, its id is read
                    // through the same method and idKey as the LegacyAsset path lookup, and a
                    // static call turns that id into the expected name.
                    Object owner = invoke(this, MemberHandles.args(guardKey ^ 0x2c4711b7a6f5L),
                            MemberHandles.method(2991413245553939153L, guardKey));
                    Object ownerId = invoke(owner, MemberHandles.args(idKey),
                            MemberHandles.method(3027570926073572017L, guardKey));
                    String expectedName = (String) invoke(null, MemberHandles.args(guardKey ^ 0x4347ace0456cL, ownerId),
                            MemberHandles.method(3076456792211954971L, guardKey));
                    // String.equals is exact and case-sensitive, so names that differ only in case
                    // still reach the exception.
                    if (fileName.equals(expectedName)) {
                        return false;
                    }
                }

                throw new InvalidPathException(decodeString(-1153022790 - -265, 1153022790 + 1936, (int) guardKey));
            } catch (Throwable undeclared) {
                // Checked throwables from the reflective calls and the exceptions thrown above all
                // leave the lambda with their own type, whatever the functional interface
                // declares.
                throw sneakyThrow(undeclared);
            }
        };
    }

    /**
     * Returns the store built in the constructor, the same instance on every call; the key is
     * ignored.
     */
    @Override
    public AssetStore getInfo(long injectedGuardKey) {
        return this.store;
    }

    /**
     * Zero when a bundle table was present at construction; the key is ignored.
     */
    @Override
    public int getFlags(long injectedGuardKey) {
        return this.flags;
    }

    /**
     * The null check runs only for strictly positive keys; with zero or a negative key a null
     * session is returned as it is.
     */
    @Override
    @NotNull
    public AssetOwner getSession(long injectedGuardKey) {
        AssetOwner owner = this.session;
        if (injectedGuardKey > 0L && owner == null) {
            throwFormattedError(3);
        }

        return owner;
    }

    /**
     * Unlike getSession, the check also runs for a zero key, so only negative keys skip it; the
     * date can be null only in the bundle-table case described at the field.
     */
    @Override
    @NotNull
    public Date getTimestamp(long injectedGuardKey) {
        Date date = this.timestamp;
        if (injectedGuardKey >= 0L && date == null) {
            throwFormattedError(4);
        }

        return date;
    }

    /**
     * Always throws: codes 3 and 4 share one message template and raise IllegalStateException,
     * every other code shares another template and raises IllegalArgumentException, and the
     * arguments are string-table entries chosen per code.
     */
    private static void throwFormattedError(int errorCode) {
        long guardKey = 32835053093921L;
        CodeWithMeGuestBundle[] bundles = GuestBundleHolder.getBundles();
        String message;
        switch (errorCode) {
            case 3:
            case 4:
                // The slot is traced the same way for every lookup here: 28180050 - 37736 has low
                // half 0x6AEA, the guard key's low half is 0x0421, and 0x6AEA ^ 0x0421 ^ 0x6ECD
                // selects slot 6.
                message = decodeString(28180050 - (char) -27800, -28180050 - -(char) -20168, (int) guardKey);
                break;
            default:
                message = decodeString(28180050 - (char) -27799, -28180050 - -(char) -18948, (int) guardKey);
        }

        // Without a bundle table the array fits the chosen template, two slots for codes 3 and 4
        // and three otherwise; with a table its length is the error code itself.
        int argCount = errorCode;
        if (bundles == null) {
            argCount = errorCode == 3 || errorCode == 4 ? 2 : 3;
        }

        Object[] args = new Object[argCount];
        if (bundles == null) {
            // The first argument has its own entry for code 2, one shared by codes 3 and 4, and
            // one for the remaining codes; the second argument has separate entries for codes 3
            // and 4.
            switch (errorCode) {
                case 2:
                    args[0] = decodeString(28180050 - (char) -27794, -28180050 - -(char) -15495, (int) guardKey);
                    break;
                case 3:
                case 4:
                    args[0] = decodeString(28180050 - (char) -27795, -28180050 - -(char) -22029, (int) guardKey);
                    break;
                default:
                    args[0] = decodeString(28180050 - (char) -27801, -28180050 - -(char) -22297, (int) guardKey);
            }

            switch (errorCode) {
                case 3:
                    args[1] = decodeString(28180050 - (char) -27797, -28180050 - -(char) -8594, (int) guardKey);
                    break;
                case 4:
                    args[1] = decodeString(28180050 - (char) -27790, 28180050 - (char) -20500, (int) guardKey);
                    break;
                default:
                    args[1] = decodeString(28180050 - (char) -27796, 28180050 - (char) -23116, (int) guardKey);
            }
        } else {
            // With a bundle table only the second argument is set, using the same entry as code 4
            // above.
            args[1] = decodeString(28180050 - (char) -27790, 28180050 - (char) -20500, (int) guardKey);
        }

        // A third argument is written only for codes other than 3 and 4, matching the three-slot
        // array built for them.
        switch (errorCode) {
            case 3:
            case 4:
                break;
            default:
                args[2] = decodeString(28180050 - (char) -27791, -28180050 - -(char) -12092, (int) guardKey);
        }

        // String.format ignores surplus arguments and prints null for any unset slot the template
        // references.
        String formattedMessage = String.format(message, args);
        switch (errorCode) {
            case 3:
            case 4:
                throw new IllegalStateException(formattedMessage);
            default:
                throw new IllegalArgumentException(formattedMessage);
        }
    }

    // Invokes a reflectively resolved member and rethrows what the member itself threw.
    private static Object invoke(Object target, Object[] arguments, Method method) throws Throwable {
        try {
            // Only InvocationTargetException is unwrapped; access or argument-mismatch failures
            // raised by Method.invoke itself propagate with their own type.
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    /**
     * The slot is the low 16 bits of data1 ^ data3 ^ 0x6ecd, and data2 ^ data3 supplies the two
     * starting key bytes; the first call for a slot decodes and interns it, and later calls return
     * the cached reference.
     */
    private static String decodeString(int data1, int data2, int data3) {
        int index = (data1 ^ data3 ^ 0x6ecd) & 0xffff;
        if (decodedStrings[index] == null) {
            // The first encoded char's low byte selects a seed from the fixed switch below, and
            // that char is itself decoded by the loop like the rest.
            char[] chars = encodedStrings[index].toCharArray();
            int mask = 0xFF & chars[0];
            int seed;
            switch (mask) {
                case 0:
                    seed = 182;
                    break;
                case 1:
                    seed = 101;
                    break;
                case 2:
                    seed = 35;
                    break;
                case 3:
                    seed = 190;
                    break;
                case 4:
                    seed = 241;
                    break;
                case 5:
                    seed = 54;
                    break;
                case 6:
                    seed = 254;
                    break;
                case 7:
                    seed = 161;
                    break;
                case 8:
                    seed = 73;
                    break;
                case 9:
                    seed = 47;
                    break;
                case 10:
                    seed = 23;
                    break;
                case 11:
                    seed = 106;
                    break;
                case 12:
                    seed = 32;
                    break;
                case 13:
                    seed = 163;
                    break;
                case 14:
                    seed = 80;
                    break;
                case 15:
                    seed = 193;
                    break;
                case 16:
                    seed = 143;
                    break;
                case 17:
                    seed = 86;
                    break;
                case 18:
                    seed = 214;
                    break;
                case 19:
                    seed = 138;
                    break;
                case 20:
                    seed = 229;
                    break;
                case 21:
                    seed = 56;
                    break;
                case 22:
                    seed = 191;
                    break;
                case 23:
                    seed = 176;
                    break;
                case 24:
                    seed = 125;
                    break;
                case 25:
                    seed = 91;
                    break;
                case 26:
                    seed = 108;
                    break;
                case 27:
                    seed = 4;
                    break;
                case 28:
                    seed = 52;
                    break;
                case 29:
                    seed = 63;
                    break;
                case 30:
                    seed = 211;
                    break;
                case 31:
                    seed = 65;
                    break;
                case 32:
                    seed = 222;
                    break;
                case 33:
                    seed = 253;
                    break;
                case 34:
                    seed = 100;
                    break;
                case 35:
                    seed = 180;
                    break;
                case 36:
                    seed = 40;
                    break;
                case 37:
                    seed = 188;
                    break;
                case 38:
                    seed = 25;
                    break;
                case 39:
                    seed = 246;
                    break;
                case 40:
                    seed = 78;
                    break;
                case 41:
                    seed = 155;
                    break;
                case 42:
                    seed = 118;
                    break;
                case 43:
                    seed = 159;
                    break;
                case 44:
                    seed = 42;
                    break;
                case 45:
                    seed = 156;
                    break;
                case 46:
                    seed = 57;
                    break;
                case 47:
                    seed = 221;
                    break;
                case 48:
                    seed = 129;
                    break;
                case 49:
                    seed = 119;
                    break;
                case 50:
                    seed = 136;
                    break;
                case 51:
                    seed = 127;
                    break;
                case 52:
                    seed = 154;
                    break;
                case 53:
                    seed = 26;
                    break;
                case 54:
                    seed = 75;
                    break;
                case 55:
                    seed = 29;
                    break;
                case 56:
                    seed = 39;
                    break;
                case 57:
                    seed = 8;
                    break;
                case 58:
                    seed = 1;
                    break;
                case 59:
                    seed = 76;
                    break;
                case 60:
                    seed = 84;
                    break;
                case 61:
                    seed = 21;
                    break;
                case 62:
                    seed = 216;
                    break;
                case 63:
                    seed = 255;
                    break;
                case 64:
                    seed = 167;
                    break;
                case 65:
                    seed = 51;
                    break;
                case 66:
                    seed = 72;
                    break;
                case 67:
                    seed = 124;
                    break;
                case 68:
                    seed = 204;
                    break;
                case 69:
                    seed = 49;
                    break;
                case 70:
                    seed = 112;
                    break;
                case 71:
                    seed = 220;
                    break;
                case 72:
                    seed = 33;
                    break;
                case 73:
                    seed = 111;
                    break;
                case 74:
                    seed = 34;
                    break;
                case 75:
                    seed = 19;
                    break;
                case 76:
                    seed = 109;
                    break;
                case 77:
                    seed = 244;
                    break;
                case 78:
                    seed = 134;
                    break;
                case 79:
                    seed = 219;
                    break;
                case 80:
                    seed = 178;
                    break;
                case 81:
                    seed = 5;
                    break;
                case 82:
                    seed = 228;
                    break;
                case 83:
                    seed = 116;
                    break;
                case 84:
                    seed = 198;
                    break;
                case 85:
                    seed = 175;
                    break;
                case 86:
                    seed = 213;
                    break;
                case 87:
                    seed = 120;
                    break;
                case 88:
                    seed = 53;
                    break;
                case 89:
                    seed = 164;
                    break;
                case 90:
                    seed = 147;
                    break;
                case 91:
                    seed = 79;
                    break;
                case 92:
                    seed = 218;
                    break;
                case 93:
                    seed = 27;
                    break;
                case 94:
                    seed = 61;
                    break;
                case 95:
                    seed = 173;
                    break;
                case 96:
                    seed = 95;
                    break;
                case 97:
                    seed = 133;
                    break;
                case 98:
                    seed = 179;
                    break;
                case 99:
                    seed = 60;
                    break;
                case 100:
                    seed = 209;
                    break;
                case 101:
                    seed = 28;
                    break;
                case 102:
                    seed = 200;
                    break;
                case 103:
                    seed = 48;
                    break;
                case 104:
                    seed = 74;
                    break;
                case 105:
                    seed = 67;
                    break;
                case 106:
                    seed = 93;
                    break;
                case 107:
                    seed = 98;
                    break;
                case 108:
                    seed = 201;
                    break;
                case 109:
                    seed = 70;
                    break;
                case 110:
                    seed = 7;
                    break;
                case 111:
                    seed = 139;
                    break;
                case 112:
                    seed = 38;
                    break;
                case 113:
                    seed = 145;
                    break;
                case 114:
                    seed = 212;
                    break;
                case 115:
                    seed = 189;
                    break;
                case 116:
                    seed = 168;
                    break;
                case 117:
                    seed = 208;
                    break;
                case 118:
                    seed = 128;
                    break;
                case 119:
                    seed = 157;
                    break;
                case 120:
                    seed = 96;
                    break;
                case 121:
                    seed = 196;
                    break;
                case 122:
                    seed = 114;
                    break;
                case 123:
                    seed = 83;
                    break;
                case 124:
                    seed = 235;
                    break;
                case 125:
                    seed = 31;
                    break;
                case 126:
                    seed = 170;
                    break;
                case 127:
                    seed = 99;
                    break;
                case 128:
                    seed = 62;
                    break;
                case 129:
                    seed = 50;
                    break;
                case 130:
                    seed = 110;
                    break;
                case 131:
                    seed = 6;
                    break;
                case 132:
                    seed = 12;
                    break;
                case 133:
                    seed = 81;
                    break;
                case 134:
                    seed = 45;
                    break;
                case 135:
                    seed = 66;
                    break;
                case 136:
                    seed = 194;
                    break;
                case 137:
                    seed = 132;
                    break;
                case 138:
                    seed = 148;
                    break;
                case 139:
                    seed = 199;
                    break;
                case 140:
                    seed = 238;
                    break;
                case 141:
                    seed = 97;
                    break;
                case 142:
                    seed = 210;
                    break;
                case 143:
                    seed = 187;
                    break;
                case 144:
                    seed = 107;
                    break;
                case 145:
                    seed = 105;
                    break;
                case 146:
                    seed = 197;
                    break;
                case 147:
                    seed = 36;
                    break;
                case 148:
                    seed = 206;
                    break;
                case 149:
                    seed = 177;
                    break;
                case 150:
                    seed = 234;
                    break;
                case 151:
                    seed = 240;
                    break;
                case 152:
                    seed = 231;
                    break;
                case 153:
                    seed = 10;
                    break;
                case 154:
                    seed = 2;
                    break;
                case 155:
                    seed = 90;
                    break;
                case 156:
                    seed = 248;
                    break;
                case 157:
                    seed = 123;
                    break;
                case 158:
                    seed = 140;
                    break;
                case 159:
                    seed = 41;
                    break;
                case 160:
                    seed = 215;
                    break;
                case 161:
                    seed = 103;
                    break;
                case 162:
                    seed = 64;
                    break;
                case 163:
                    seed = 89;
                    break;
                case 164:
                    seed = 69;
                    break;
                case 165:
                    seed = 59;
                    break;
                case 166:
                    seed = 172;
                    break;
                case 167:
                    seed = 186;
                    break;
                case 168:
                    seed = 239;
                    break;
                case 169:
                    seed = 169;
                    break;
                case 170:
                    seed = 142;
                    break;
                case 171:
                    seed = 3;
                    break;
                case 172:
                    seed = 230;
                    break;
                case 173:
                    seed = 245;
                    break;
                case 174:
                    seed = 146;
                    break;
                case 175:
                    seed = 205;
                    break;
                case 176:
                    seed = 217;
                    break;
                case 177:
                    seed = 115;
                    break;
                case 178:
                    seed = 141;
                    break;
                case 179:
                    seed = 92;
                    break;
                case 180:
                    seed = 249;
                    break;
                case 181:
                    seed = 226;
                    break;
                case 182:
                    seed = 117;
                    break;
                case 183:
                    seed = 0;
                    break;
                case 184:
                    seed = 85;
                    break;
                case 185:
                    seed = 203;
                    break;
                case 186:
                    seed = 17;
                    break;
                case 187:
                    seed = 16;
                    break;
                case 188:
                    seed = 144;
                    break;
                case 189:
                    seed = 166;
                    break;
                case 190:
                    seed = 87;
                    break;
                case 191:
                    seed = 121;
                    break;
                case 192:
                    seed = 9;
                    break;
                case 193:
                    seed = 252;
                    break;
                case 194:
                    seed = 88;
                    break;
                case 195:
                    seed = 150;
                    break;
                case 196:
                    seed = 18;
                    break;
                case 197:
                    seed = 171;
                    break;
                case 198:
                    seed = 104;
                    break;
                case 199:
                    seed = 202;
                    break;
                case 200:
                    seed = 77;
                    break;
                case 201:
                    seed = 232;
                    break;
                case 202:
                    seed = 153;
                    break;
                case 203:
                    seed = 113;
                    break;
                case 204:
                    seed = 251;
                    break;
                case 205:
                    seed = 247;
                    break;
                case 206:
                    seed = 20;
                    break;
                case 207:
                    seed = 102;
                    break;
                case 208:
                    seed = 131;
                    break;
                case 209:
                    seed = 11;
                    break;
                case 210:
                    seed = 44;
                    break;
                case 211:
                    seed = 37;
                    break;
                case 212:
                    seed = 165;
                    break;
                case 213:
                    seed = 233;
                    break;
                case 214:
                    seed = 55;
                    break;
                case 215:
                    seed = 223;
                    break;
                case 216:
                    seed = 135;
                    break;
                case 217:
                    seed = 174;
                    break;
                case 218:
                    seed = 242;
                    break;
                case 219:
                    seed = 13;
                    break;
                case 220:
                    seed = 152;
                    break;
                case 221:
                    seed = 137;
                    break;
                case 222:
                    seed = 236;
                    break;
                case 223:
                    seed = 71;
                    break;
                case 224:
                    seed = 24;
                    break;
                case 225:
                    seed = 184;
                    break;
                case 226:
                    seed = 22;
                    break;
                case 227:
                    seed = 185;
                    break;
                case 228:
                    seed = 237;
                    break;
                case 229:
                    seed = 225;
                    break;
                case 230:
                    seed = 15;
                    break;
                case 231:
                    seed = 207;
                    break;
                case 232:
                    seed = 227;
                    break;
                case 233:
                    seed = 250;
                    break;
                case 234:
                    seed = 82;
                    break;
                case 235:
                    seed = 160;
                    break;
                case 236:
                    seed = 151;
                    break;
                case 237:
                    seed = 192;
                    break;
                case 238:
                    seed = 195;
                    break;
                case 239:
                    seed = 30;
                    break;
                case 240:
                    seed = 183;
                    break;
                case 241:
                    seed = 46;
                    break;
                case 242:
                    seed = 122;
                    break;
                case 243:
                    seed = 130;
                    break;
                case 244:
                    seed = 158;
                    break;
                case 245:
                    seed = 181;
                    break;
                case 246:
                    seed = 14;
                    break;
                case 247:
                    seed = 43;
                    break;
                case 248:
                    seed = 162;
                    break;
                case 249:
                    seed = 224;
                    break;
                case 250:
                    seed = 58;
                    break;
                case 251:
                    seed = 149;
                    break;
                case 252:
                    seed = 243;
                    break;
                case 253:
                    seed = 126;
                    break;
                case 254:
                    seed = 94;
                    break;
                // The cases cover every low byte from 0 to 254, so the default is reached only for
                // 255.
                default:
                    seed = 68;
            }

            // With key 0x1234 and seed 64, the low byte gives 0x34 - 64 = -12, corrected to 244,
            // and the second byte gives 0x12 - 64 = -46, corrected to 210.
            int key = data2 ^ data3;
            int v1 = (key & 0xff) - seed;
            if (v1 < 0) {
                v1 += 256;
            }

            // Masking with 0xffff before the shift keeps only the second byte, so bits of the key
            // above 16 affect neither starting value.
            int v2 = ((key & 0xffff) >>> 8) - seed;
            if (v2 < 0) {
                v2 += 256;
            }

            // Even positions use and update v1 and odd positions v2; after each char its key is
            // rotated right by three bits within a byte and XORed with the decoded char, so each
            // output char depends on every earlier char of the same parity.
            for (int i = 0; i < chars.length; ++i) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ v1);
                    v1 = ((v1 >>> 3 | v1 << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ v2);
                    v2 = ((v2 >>> 3 | v2 << 5) ^ chars[i]) & 0xff;
                }
            }

            // The cache is keyed by slot alone, so a later call for the same slot with a different
            // data2 still receives this first decoding.
            decodedStrings[index] = (new String(chars)).intern();
        }

        return decodedStrings[index];
    }

    /**
     * Throws its argument without wrapping; the cast to T is erased, so the compiler accepts a
     * checked throwable with no throws clause, and the RuntimeException return type exists only so
     * callers can write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // string table: each blob is a run of chunks, the char after a chunk gives the next chunk's length
        String[] strings = new String[14];
        // Next free slot; each decoded chunk takes one, so more than 14 chunks would overflow the
        // array.
        int stringsCounter = 0;
        String currentString = "";
        int blobLength = "".length();
        // The first blob starts with a chunk length of 8; the second starts with 21, set when the
        // loop switches blobs.
        char chunkLength = '\b';
        // Starts at -1 because each pass pre-increments it, so the first chunk begins at 0 and
        // later increments step over the length char.
        int position = -1;
        int blobKey = 84;
        boolean lastBlob = false;

        // With chunk length 8 and position -1, the first chunk covers 0 to 7, position then moves
        // to 8 where the next length char is read, and the next pass starts that chunk at 9.
        while (true) {
            ++position;
            char[] chars = currentString.substring(position, position + chunkLength).toCharArray();
            int i = 0;
            do {
                int mask;
                // The mask repeats every seven chars and is combined with the blob key: for i = 9,
                // 9 % 7 = 2 selects 71, and with blob key 84 the char is XORed with 84 ^ 71 = 19.
                switch (i % 7) {
                    case 0:
                        mask = 17;
                        break;
                    case 1:
                        mask = 39;
                        break;
                    case 2:
                        mask = 71;
                        break;
                    case 3:
                        mask = 72;
                        break;
                    case 4:
                        mask = 27;
                        break;
                    case 5:
                        mask = 55;
                        break;
                    default:
                        mask = 51;
                }

                chars[i] = (char) (chars[i] ^ (blobKey ^ mask));
                ++i;
            } while (i < chars.length);

            // Chunks are stored in decode order, so a slot number in decodeString is the chunk's
            // position across the first blob and then the second.
            strings[stringsCounter++] = (new String(chars)).intern();
            position += chunkLength;
            // A length char is read only while position is still inside the blob; reaching the end
            // finishes that blob.
            if (position < blobLength) {
                chunkLength = currentString.charAt(position);
                continue;
            }

            // Finishing the second blob ends the loop; finishing the first switches to the second
            // by resetting the blob, position, chunk length and key.
            if (lastBlob) {
                break;
            }

            lastBlob = true;
            currentString = "";
            blobLength = "".length();
            chunkLength = '\u0015';
            position = -1;
            blobKey = 12;
        }

        encodedStrings = strings;
        // The cache starts empty with one slot per table entry, so decodeString can use the same
        // slot for both arrays.
        decodedStrings = new String[14];
    }
}
