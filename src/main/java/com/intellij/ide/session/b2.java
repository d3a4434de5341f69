package com.intellij.ide.session;

import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.ide.b.b.b5;
import com.intellij.ide.b.b.be;
import com.intellij.ide.b.b.bf;
import com.intellij.ide.b.b.c;
import com.intellij.openapi.util.Key;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.function.Function;

import javax.swing.SwingUtilities;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class b2 extends com.intellij.ide.b.g {
    public static final Key<String> p;
    private com.intellij.ide.b.H B;
    private com.intellij.ide.b.q o;
    private com.intellij.ide.codewithme.client.G d;
    private final ConcurrentMap<String, be> R;
    private bf s;
    private static final String[] strings;
    private static final String[] stringCache;

    // Unpacks the encoded string table, then creates the key.
    static {
        long key = 78603370066944L;
        String[] decoded = new String[12];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0005';
        int offset = -1;
        decode: while (true) {
            int seed = 76;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int pass = -1;
            while (true) {
                int passValue = pass;
                int passCopy = pass;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int mask = seed;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int maskCopy = mask;
                        limit = limitCopy;
                        if (limitCopy <= index) {
                            String value = new String(buffer).intern();
                            int remaining = limit;
                            switch (passValue) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    strings = decoded;
                                    stringCache = new String[12];
                                    p = Key.create(decodeString(-1173600780 - -(char) -22944,
                                            -1173600780 - -(char) -31646, (int) key));
                                    break decode;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue decode;
                                    }
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\u0007';
                                    offset = -1;
                                    break;
                            }
                            seed = 107;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            pass = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int maskValue = mask;
                    char[] target = buffer;
                    int position = index;
                    while (true) {
                        char[] targetChars = target;
                        int slot = position;
                        int xorMask = maskValue;
                        char current = target[position];
                        int salt;
                        switch (index % 7) {
                            case 0:
                                salt = 29;
                                break;
                            case 1:
                                salt = 62;
                                break;
                            case 2:
                                salt = 71;
                                break;
                            case 3:
                                salt = 69;
                                break;
                            case 4:
                                salt = 16;
                                break;
                            case 5:
                                salt = 95;
                                break;
                            default:
                                salt = 37;
                                break;
                        }
                        targetChars[slot] = (char) (current ^ (xorMask ^ salt));
                        index++;
                        if (mask != 0) {
                            pending = 1;
                            break;
                        }
                        maskValue = mask;
                        target = buffer;
                        position = mask;
                    }
                }
            }
        }
    }

    public b2() {
        super();
        long key = 31582406875191L;
        long nameKey = key ^ 0x60c34f52c832L;
        long sourceKey = key ^ 0x6adaba33cad1L;
        long infoKey = key ^ 0x77904f203c4aL;
        long idKey = key ^ 0x7d0113b8bac3L;
        long loaderKey = key ^ 0x74e0099bcc45L;
        long packedKey = key ^ 0x4a693e2d08b3L;
        int keyHigh = (int) (packedKey >>> 32);
        int keyMid = (int) (packedKey << 32 >>> 48);
        int keyLow = (int) (packedKey << 48 >>> 48);
        long proxyKey = key ^ 0x65651434346dL;
        int[] flowGuard = b5.b();
        try {
            R = new ConcurrentHashMap<>();
            int[] guard = flowGuard;
            Cd handler = new Cd();
            com.jetbrains.codeWithMe.model.b.c(-7372827972213588109L, key).set(null, handler);
            Object[] args = com.jetbrains.codeWithMe.model.b.a(ApplicationNamesInfo.getInstance()
                    .getLowercaseProductName(), nameKey);
            Method method = com.jetbrains.codeWithMe.model.b.d(-7303129509263327916L, key);
            com.intellij.ide.b.w source;
            try {
                source = (com.intellij.ide.b.w) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            resolved: {
                try {
                    if (guard != null) {
                        return;
                    }
                    if (source != null) {
                        break resolved;
                    }
                } catch (IllegalStateException e) {
                    throw passThrough(e);
                }
                source = (com.intellij.ide.b.w) com.jetbrains.codeWithMe.model.b.c(-7303019125121558690L, key).get(null);
            }
            o = new c(source, sourceKey);
            B = new com.intellij.ide.b.H(source, infoKey);
            com.intellij.ide.b.w target = source;
            Object[] idArgs = com.jetbrains.codeWithMe.model.b.a(idKey);
            Method idMethod = com.jetbrains.codeWithMe.model.b.d(-7405061904982383734L, key);
            String id;
            try {
                id = (String) idMethod.invoke(target, idArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            d = new com.intellij.ide.codewithme.client.G(keyHigh, (short) keyMid, new com.intellij.ide.b.C.o(loaderKey, id), (short) keyLow);
            this.s = new bf(proxyKey, new ba());
            com.jetbrains.codeWithMe.model.b.c(-7406160575792899759L, key).setBoolean(this, true);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public bf b_9(int keyHigh, short keyMid, short keyLow) {
        try {
            return (bf) com.jetbrains.codeWithMe.model.b.c(-5656485973005288469L,
                    (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static synchronized b2 b_13(long key) {
        try {
            long checkKey = key ^ 0x66a8bf9c0428L;
            long existingKey = key ^ 0x18375f5a0197L;
            long packedKey = key ^ 0x1725d829f74L;
            int keyHigh = (int) (packedKey >>> 32);
            int keyMid = (int) (packedKey << 32 >>> 48);
            int keyLow = (int) (packedKey << 48 >>> 48);
            int[] flowGuard = b5.b();
            com.intellij.ide.b.g registered;
            resolve: {
                try {
                    Object[] args = com.jetbrains.codeWithMe.model.b.a(checkKey);
                    Method method = com.jetbrains.codeWithMe.model.b.d(8400808922702300504L, key);
                    boolean exists;
                    try {
                        exists = (Boolean) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (exists) {
                        Object[] existingArgs = com.jetbrains.codeWithMe.model.b.a(existingKey);
                        Method existingMethod = com.jetbrains.codeWithMe.model.b.d(8603143498217694733L, key);
                        try {
                            registered = (com.intellij.ide.b.g) existingMethod.invoke(null, existingArgs);
                            break resolve;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (IllegalStateException e) {
                    throw passThrough(e);
                }
                Object[] args = com.jetbrains.codeWithMe.model.b.a(keyHigh, (short) keyMid, (short) keyLow, new b2());
                Method method = com.jetbrains.codeWithMe.model.b.d(8400371292624808127L, key);
                try {
                    registered = (com.intellij.ide.b.g) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            com.intellij.ide.b.g candidate = registered;
            com.intellij.ide.b.g result;
            check: {
                IllegalStateException e;
                try {
                    result = candidate;
                    if (flowGuard != null) {
                        break check;
                    }
                    if (!(result instanceof b2)) {
                        return null;
                    }
                } catch (IllegalStateException e1) {
                    try {
                        throw passThrough(e1);
                    } catch (IllegalStateException e2) {
                        e = e2;
                        throw passThrough(e);
                    }
                }
                try {
                    result = candidate;
                    break check;
                } catch (IllegalStateException e1) {
                    e = e1;
                }
                throw passThrough(e);
            }
            return (b2) result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public be b(String name, Function factory, long key) {
        try {
            Object holder = com.jetbrains.codeWithMe.model.b.c(7131338732362796012L, key).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.b.a(name, factory);
            Method method = com.jetbrains.codeWithMe.model.b.d(7044455657835693960L, key);
            Object result;
            try {
                result = method.invoke(holder, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (be) result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public be C(int keyHigh, short keyMid, String name, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            Object holder = com.jetbrains.codeWithMe.model.b.c(-4927333330465992059L, key).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.b.a(name);
            Method method = com.jetbrains.codeWithMe.model.b.d(-5139813437674949586L, key);
            Object result;
            try {
                result = method.invoke(holder, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (be) result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public be b(int keyHigh, String name, short keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long entryKey = key ^ 0x2910f7c58063L;
            int[] flowGuard = b5.b();
            Object holder = com.jetbrains.codeWithMe.model.b.c(-6176501274931313837L, key).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.b.a(name);
            Method method = com.jetbrains.codeWithMe.model.b.d(-6233989792917959754L, key);
            Object result;
            try {
                result = method.invoke(holder, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            be entry = (be) result;
            int[] guard = flowGuard;
            be found;
            IllegalStateException e;
            try {
                found = entry;
                if (guard != null) {
                    return found;
                }
                if (found == null) {
                    found = entry;
                    return found;
                }
            } catch (IllegalStateException e1) {
                try {
                    throw passThrough(e1);
                } catch (IllegalStateException e2) {
                    e = e2;
                    throw passThrough(e);
                }
            }
            try {
                Object[] entryArgs = com.jetbrains.codeWithMe.model.b.a(entryKey);
                Method entryMethod = com.jetbrains.codeWithMe.model.b.d(-6234090601828045497L, key);
                try {
                    entryMethod.invoke(entry, entryArgs);
                    found = entry;
                    return found;
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
            } catch (IllegalStateException e1) {
                e = e1;
            }
            throw passThrough(e);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @NotNull
    public Iterable b_5(long key) {
        try {
            try {
                Object[] args = com.jetbrains.codeWithMe.model.b.c();
                Method method = com.jetbrains.codeWithMe.model.b.d(1381889721179778124L, key);
                List list;
                try {
                    list = (List) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (key >= 0L && list == null) {
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.b.a(0);
                    Method report = com.jetbrains.codeWithMe.model.b.d(1203574560390617472L, key);
                    try {
                        report.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return list;
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean p(long key) {
        try {
            int[] flowGuard = b5.b();
            try {
                Object holder = com.jetbrains.codeWithMe.model.b.c(-3646012881736522627L, key).get(this);
                Object[] args = com.jetbrains.codeWithMe.model.b.c();
                Method method = com.jetbrains.codeWithMe.model.b.d(-3579657201267321675L, key);
                boolean value;
                try {
                    value = (Boolean) method.invoke(holder, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (flowGuard == null) {
                    value = !value;
                }
                return value;
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void b(@Nullable int keyHigh, @Nullable short keyMid, @Nullable String first, short keyLow, @Nullable String second) {}

    @Override
    public void b(@NotNull com.intellij.ide.b.Q item, long key) {
        try {
            try {
                if (key >= 0L && item == null) {
                    Object[] args = com.jetbrains.codeWithMe.model.b.a(1);
                    Method method = com.jetbrains.codeWithMe.model.b.d(-5524314177884702106L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return;
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public com.intellij.ide.b.j b_4(long key) {
        try {
            Object[] args = com.jetbrains.codeWithMe.model.b.a(com.jetbrains.codeWithMe.model.b.c(3812981943239599181L, key)
                    .get(this));
            Method method = com.jetbrains.codeWithMe.model.b.d(3812923151603229884L, key);
            try {
                return (com.intellij.ide.b.j) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private com.intellij.ide.b.j b(com.intellij.ide.codewithme.client.G descriptor) {
        return new Cn(this, descriptor);
    }

    @Override
    @NotNull
    public com.intellij.ide.b.H b_6(long key) {
        try {
            try {
                com.intellij.ide.b.H info = (com.intellij.ide.b.H) com.jetbrains.codeWithMe.model.b.c(-4643549758108591699L,
                        key).get(this);
                if (key > 0L && info == null) {
                    Object[] args = com.jetbrains.codeWithMe.model.b.a(2);
                    Method method = com.jetbrains.codeWithMe.model.b.d(-4644107975071484225L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return info;
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public String b_7(int keyHigh, short keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long firstKey = key ^ 0x2b08a0d832c5L;
            long secondKey = key ^ 0x4b17e77bafacL;
            long thirdKey = key ^ 0x4655041600a7L;
            Object[] firstArgs = com.jetbrains.codeWithMe.model.b.a(firstKey);
            Method firstMethod = com.jetbrains.codeWithMe.model.b.d(2360191327771741466L, key);
            Object first;
            try {
                first = firstMethod.invoke(this, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondArgs = com.jetbrains.codeWithMe.model.b.a(secondKey);
            Method secondMethod = com.jetbrains.codeWithMe.model.b.d(2544001508575566957L, key);
            Object second;
            try {
                second = secondMethod.invoke(first, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] thirdArgs = com.jetbrains.codeWithMe.model.b.a(thirdKey);
            Method thirdMethod = com.jetbrains.codeWithMe.model.b.d(2548989260930865646L, key);
            String text;
            try {
                text = (String) thirdMethod.invoke(second, thirdArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return text + decodeString(-1300869750 + -(char) -27772, 1300869750 + (char) -22514, (int) key);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public com.intellij.ide.b.q b_8(long key) {
        try {
            return (com.intellij.ide.b.q) com.jetbrains.codeWithMe.model.b.c(1297779459546110942L, key).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @NotNull
    public Deferred b_12(long key) {
        try {
            try {
                CompletableDeferred deferred = CompletableDeferredKt.CompletableDeferred(null);
                if (key >= 0L && deferred == null) {
                    Object[] args = com.jetbrains.codeWithMe.model.b.a(3);
                    Method method = com.jetbrains.codeWithMe.model.b.d(-8656307681631269139L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return deferred;
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void b(long key, @NotNull Future future, @NotNull com.intellij.ide.b.o.l callback) {
        try {
            try {
                if (key <= 0L) {
                    return;
                }
                if (callback == null) {
                    Object[] args = com.jetbrains.codeWithMe.model.b.a(4);
                    Method method = com.jetbrains.codeWithMe.model.b.d(-5013918002889936039L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
            SwingUtilities.invokeLater(new Cc(future, callback));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws the exception for a null argument or result; the code selects message and type.
    private static void C(int code) {
        long key = 82680603017733L;
        int[] flowGuard = b5.b();
        String format;
        formatChosen: {
            try {
                switch (code) {
                    case 1:
                    case 4:
                        break;
                    default:
                        format = decodeString(1812435960 - (char) -1626, -1812435960 - -(char) -26706, (int) key);
                        break formatChosen;
                }
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
            format = decodeString(1812435960 - (char) -1627, -1812435960 - -(char) -24136, (int) key);
        }
        int size;
        sizeChosen: {
            IllegalStateException e;
            try {
                size = code;
                if (flowGuard != null) {
                    break sizeChosen;
                }
                switch (size) {
                    case 1:
                    case 4:
                        size = 3;
                        break sizeChosen;
                    default:
                        break;
                }
            } catch (IllegalStateException e1) {
                try {
                    throw passThrough(e1);
                } catch (IllegalStateException e2) {
                    e = e2;
                    throw passThrough(e);
                }
            }
            try {
                size = 2;
                break sizeChosen;
            } catch (IllegalStateException e1) {
                e = e1;
            }
            throw passThrough(e);
        }
        Object[] args;
        firstDone: {
            IllegalStateException e;
            firstAlt: {
                IllegalStateException e1;
                firstFailed: {
                    try {
                        args = new Object[size];
                        if (flowGuard != null) {
                            break firstDone;
                        }
                        switch (code) {
                            case 1:
                            case 4:
                                break firstAlt;
                            default:
                                break;
                        }
                    } catch (IllegalStateException e2) {
                        try {
                            throw passThrough(e2);
                        } catch (IllegalStateException e3) {
                            e1 = e3;
                            break firstFailed;
                        }
                    }
                    try {
                        try {
                            args[0] = decodeString(1812435960 - (char) -1628, -1812435960 - -(char) -8668, (int) key);
                            if (flowGuard != null) {
                                break firstAlt;
                            }
                            break firstDone;
                        } catch (IllegalStateException e2) {
                            e1 = e2;
                        }
                    } catch (IllegalStateException e2) {
                        e = e2;
                        throw passThrough(e);
                    }
                }
                try {
                    throw passThrough(e1);
                } catch (IllegalStateException e2) {
                    e = e2;
                    throw passThrough(e);
                }
            }
            try {
                args[0] = decodeString(1812435960 - (char) -1629, 1812435960 - (char) -4328, (int) key);
                break firstDone;
            } catch (IllegalStateException e1) {
                e = e1;
            }
            throw passThrough(e);
        }
        secondDone: {
            IllegalStateException e;
            secondThird: {
                IllegalStateException e1;
                secondFailed: {
                    secondSecond: {
                        IllegalStateException e2;
                        secondCaught: {
                            try {
                                switch (code) {
                                    case 1:
                                    case 4:
                                        break;
                                    case 2:
                                        break secondSecond;
                                    case 3:
                                        break secondThird;
                                    default:
                                        args[1] = decodeString(1812435960 - (char) -1630, -1812435960 - -(char) -18376, (int) key);
                                        if (flowGuard != null) {
                                            break;
                                        }
                                        break secondDone;
                                }
                            } catch (IllegalStateException e3) {
                                try {
                                    throw passThrough(e3);
                                } catch (IllegalStateException e4) {
                                    e2 = e4;
                                    break secondCaught;
                                }
                            }
                            try {
                                try {
                                    args[1] = decodeString(1812435960 - (char) -1631, 1812435960 - (char) -8051, (int) key);
                                    if (flowGuard != null) {
                                        break secondSecond;
                                    }
                                    break secondDone;
                                } catch (IllegalStateException e3) {
                                    e2 = e3;
                                }
                            } catch (IllegalStateException e3) {
                                e1 = e3;
                                break secondFailed;
                            }
                        }
                        try {
                            throw passThrough(e2);
                        } catch (IllegalStateException e3) {
                            e1 = e3;
                            break secondFailed;
                        }
                    }
                    try {
                        try {
                            args[1] = decodeString(1812435960 - (char) -1632, -1812435960 - -(char) -24649, (int) key);
                            if (flowGuard != null) {
                                break secondThird;
                            }
                            break secondDone;
                        } catch (IllegalStateException e2) {
                            e1 = e2;
                        }
                    } catch (IllegalStateException e2) {
                        e = e2;
                        throw passThrough(e);
                    }
                }
                try {
                    throw passThrough(e1);
                } catch (IllegalStateException e2) {
                    e = e2;
                    throw passThrough(e);
                }
            }
            try {
                args[1] = decodeString(1812435960 - (char) -1633, -1812435960 - -(char) -17918, (int) key);
                break secondDone;
            } catch (IllegalStateException e1) {
                e = e1;
            }
            throw passThrough(e);
        }
        thirdDone: {
            IllegalStateException e;
            thirdAlt: {
                IllegalStateException e1;
                thirdFailed: {
                    try {
                        switch (code) {
                            case 1:
                                break;
                            case 4:
                                break thirdAlt;
                            default:
                                if (flowGuard != null) {
                                    break;
                                }
                                break thirdDone;
                        }
                    } catch (IllegalStateException e2) {
                        try {
                            throw passThrough(e2);
                        } catch (IllegalStateException e3) {
                            e1 = e3;
                            break thirdFailed;
                        }
                    }
                    try {
                        try {
                            args[2] = decodeString(1812435960 - (char) -1634, 1812435960 - (char) -25254, (int) key);
                            if (flowGuard != null) {
                                break thirdAlt;
                            }
                            break thirdDone;
                        } catch (IllegalStateException e2) {
                            e1 = e2;
                        }
                    } catch (IllegalStateException e2) {
                        e = e2;
                        throw passThrough(e);
                    }
                }
                try {
                    throw passThrough(e1);
                } catch (IllegalStateException e2) {
                    e = e2;
                    throw passThrough(e);
                }
            }
            try {
                args[2] = decodeString(1812435960 - (char) -1635, 1812304890 + (char) -2521, (int) key);
                break thirdDone;
            } catch (IllegalStateException e1) {
                e = e1;
            }
            throw passThrough(e);
        }
        RuntimeException e;
        exceptionChosen: {
            String message;
            try {
                message = String.format(format, args);
                switch (code) {
                    case 1:
                    case 4:
                        break;
                    default:
                        e = new IllegalStateException(message);
                        break exceptionChosen;
                }
            } catch (IllegalStateException e1) {
                throw passThrough(e1);
            }
            e = new IllegalArgumentException(message);
        }
        throw e;
    }

    private static IllegalStateException passThrough(IllegalStateException e) {
        return e;
    }

    // Decodes an entry of the string table once and caches it.
    private static String decodeString(int id, int salt, int key) {
        int slot = (id ^ key ^ 0xffff9855) & 0xffff;
        if (stringCache[slot] == null) {
            char[] chars = strings[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 113;
                    break;
                case 1:
                    shift = 248;
                    break;
                case 2:
                    shift = 148;
                    break;
                case 3:
                    shift = 114;
                    break;
                case 4:
                    shift = 183;
                    break;
                case 5:
                    shift = 175;
                    break;
                case 6:
                    shift = 202;
                    break;
                case 7:
                    shift = 146;
                    break;
                case 8:
                    shift = 230;
                    break;
                case 9:
                    shift = 81;
                    break;
                case 10:
                    shift = 85;
                    break;
                case 11:
                    shift = 4;
                    break;
                case 12:
                    shift = 65;
                    break;
                case 13:
                    shift = 201;
                    break;
                case 14:
                    shift = 150;
                    break;
                case 15:
                    shift = 35;
                    break;
                case 16:
                    shift = 163;
                    break;
                case 17:
                    shift = 161;
                    break;
                case 18:
                    shift = 184;
                    break;
                case 19:
                    shift = 5;
                    break;
                case 20:
                    shift = 208;
                    break;
                case 21:
                    shift = 228;
                    break;
                case 22:
                    shift = 29;
                    break;
                case 23:
                    shift = 0;
                    break;
                case 24:
                    shift = 40;
                    break;
                case 25:
                    shift = 179;
                    break;
                case 26:
                    shift = 37;
                    break;
                case 27:
                    shift = 147;
                    break;
                case 28:
                    shift = 66;
                    break;
                case 29:
                    shift = 156;
                    break;
                case 30:
                    shift = 25;
                    break;
                case 31:
                    shift = 222;
                    break;
                case 32:
                    shift = 75;
                    break;
                case 33:
                    shift = 89;
                    break;
                case 34:
                    shift = 117;
                    break;
                case 35:
                    shift = 111;
                    break;
                case 36:
                    shift = 99;
                    break;
                case 37:
                    shift = 254;
                    break;
                case 38:
                    shift = 172;
                    break;
                case 39:
                    shift = 210;
                    break;
                case 40:
                    shift = 220;
                    break;
                case 41:
                    shift = 15;
                    break;
                case 42:
                    shift = 193;
                    break;
                case 43:
                    shift = 238;
                    break;
                case 44:
                    shift = 127;
                    break;
                case 45:
                    shift = 170;
                    break;
                case 46:
                    shift = 62;
                    break;
                case 47:
                    shift = 130;
                    break;
                case 48:
                    shift = 94;
                    break;
                case 49:
                    shift = 166;
                    break;
                case 50:
                    shift = 83;
                    break;
                case 51:
                    shift = 105;
                    break;
                case 52:
                    shift = 36;
                    break;
                case 53:
                    shift = 9;
                    break;
                case 54:
                    shift = 194;
                    break;
                case 55:
                    shift = 144;
                    break;
                case 56:
                    shift = 233;
                    break;
                case 57:
                    shift = 226;
                    break;
                case 58:
                    shift = 213;
                    break;
                case 59:
                    shift = 177;
                    break;
                case 60:
                    shift = 141;
                    break;
                case 61:
                    shift = 122;
                    break;
                case 62:
                    shift = 250;
                    break;
                case 63:
                    shift = 189;
                    break;
                case 64:
                    shift = 104;
                    break;
                case 65:
                    shift = 43;
                    break;
                case 66:
                    shift = 116;
                    break;
                case 67:
                    shift = 229;
                    break;
                case 68:
                    shift = 215;
                    break;
                case 69:
                    shift = 143;
                    break;
                case 70:
                    shift = 95;
                    break;
                case 71:
                    shift = 216;
                    break;
                case 72:
                    shift = 103;
                    break;
                case 73:
                    shift = 119;
                    break;
                case 74:
                    shift = 186;
                    break;
                case 75:
                    shift = 128;
                    break;
                case 76:
                    shift = 20;
                    break;
                case 77:
                    shift = 28;
                    break;
                case 78:
                    shift = 39;
                    break;
                case 79:
                    shift = 22;
                    break;
                case 80:
                    shift = 173;
                    break;
                case 81:
                    shift = 109;
                    break;
                case 82:
                    shift = 67;
                    break;
                case 83:
                    shift = 185;
                    break;
                case 84:
                    shift = 125;
                    break;
                case 85:
                    shift = 242;
                    break;
                case 86:
                    shift = 73;
                    break;
                case 87:
                    shift = 102;
                    break;
                case 88:
                    shift = 55;
                    break;
                case 89:
                    shift = 51;
                    break;
                case 90:
                    shift = 14;
                    break;
                case 91:
                    shift = 6;
                    break;
                case 92:
                    shift = 59;
                    break;
                case 93:
                    shift = 24;
                    break;
                case 94:
                    shift = 118;
                    break;
                case 95:
                    shift = 153;
                    break;
                case 96:
                    shift = 195;
                    break;
                case 97:
                    shift = 149;
                    break;
                case 98:
                    shift = 247;
                    break;
                case 99:
                    shift = 203;
                    break;
                case 100:
                    shift = 249;
                    break;
                case 101:
                    shift = 142;
                    break;
                case 102:
                    shift = 76;
                    break;
                case 103:
                    shift = 253;
                    break;
                case 104:
                    shift = 26;
                    break;
                case 105:
                    shift = 235;
                    break;
                case 106:
                    shift = 93;
                    break;
                case 107:
                    shift = 160;
                    break;
                case 108:
                    shift = 158;
                    break;
                case 109:
                    shift = 11;
                    break;
                case 110:
                    shift = 60;
                    break;
                case 111:
                    shift = 98;
                    break;
                case 112:
                    shift = 126;
                    break;
                case 113:
                    shift = 234;
                    break;
                case 114:
                    shift = 164;
                    break;
                case 115:
                    shift = 223;
                    break;
                case 116:
                    shift = 174;
                    break;
                case 117:
                    shift = 101;
                    break;
                case 118:
                    shift = 171;
                    break;
                case 119:
                    shift = 2;
                    break;
                case 120:
                    shift = 240;
                    break;
                case 121:
                    shift = 49;
                    break;
                case 122:
                    shift = 82;
                    break;
                case 123:
                    shift = 137;
                    break;
                case 124:
                    shift = 48;
                    break;
                case 125:
                    shift = 237;
                    break;
                case 126:
                    shift = 176;
                    break;
                case 127:
                    shift = 16;
                    break;
                case 128:
                    shift = 246;
                    break;
                case 129:
                    shift = 225;
                    break;
                case 130:
                    shift = 224;
                    break;
                case 131:
                    shift = 21;
                    break;
                case 132:
                    shift = 221;
                    break;
                case 133:
                    shift = 107;
                    break;
                case 134:
                    shift = 198;
                    break;
                case 135:
                    shift = 243;
                    break;
                case 136:
                    shift = 91;
                    break;
                case 137:
                    shift = 87;
                    break;
                case 138:
                    shift = 23;
                    break;
                case 139:
                    shift = 207;
                    break;
                case 140:
                    shift = 69;
                    break;
                case 141:
                    shift = 45;
                    break;
                case 142:
                    shift = 79;
                    break;
                case 143:
                    shift = 200;
                    break;
                case 144:
                    shift = 78;
                    break;
                case 145:
                    shift = 38;
                    break;
                case 146:
                    shift = 227;
                    break;
                case 147:
                    shift = 112;
                    break;
                case 148:
                    shift = 191;
                    break;
                case 149:
                    shift = 239;
                    break;
                case 150:
                    shift = 168;
                    break;
                case 151:
                    shift = 47;
                    break;
                case 152:
                    shift = 74;
                    break;
                case 153:
                    shift = 199;
                    break;
                case 154:
                    shift = 178;
                    break;
                case 155:
                    shift = 151;
                    break;
                case 156:
                    shift = 231;
                    break;
                case 157:
                    shift = 214;
                    break;
                case 158:
                    shift = 218;
                    break;
                case 159:
                    shift = 167;
                    break;
                case 160:
                    shift = 131;
                    break;
                case 161:
                    shift = 13;
                    break;
                case 162:
                    shift = 44;
                    break;
                case 163:
                    shift = 124;
                    break;
                case 164:
                    shift = 54;
                    break;
                case 165:
                    shift = 219;
                    break;
                case 166:
                    shift = 138;
                    break;
                case 167:
                    shift = 52;
                    break;
                case 168:
                    shift = 41;
                    break;
                case 169:
                    shift = 92;
                    break;
                case 170:
                    shift = 152;
                    break;
                case 171:
                    shift = 157;
                    break;
                case 172:
                    shift = 80;
                    break;
                case 173:
                    shift = 108;
                    break;
                case 174:
                    shift = 155;
                    break;
                case 175:
                    shift = 63;
                    break;
                case 176:
                    shift = 204;
                    break;
                case 177:
                    shift = 217;
                    break;
                case 178:
                    shift = 140;
                    break;
                case 179:
                    shift = 57;
                    break;
                case 180:
                    shift = 30;
                    break;
                case 181:
                    shift = 145;
                    break;
                case 182:
                    shift = 134;
                    break;
                case 183:
                    shift = 182;
                    break;
                case 184:
                    shift = 56;
                    break;
                case 185:
                    shift = 64;
                    break;
                case 186:
                    shift = 110;
                    break;
                case 187:
                    shift = 255;
                    break;
                case 188:
                    shift = 187;
                    break;
                case 189:
                    shift = 192;
                    break;
                case 190:
                    shift = 46;
                    break;
                case 191:
                    shift = 18;
                    break;
                case 192:
                    shift = 244;
                    break;
                case 193:
                    shift = 206;
                    break;
                case 194:
                    shift = 19;
                    break;
                case 195:
                    shift = 58;
                    break;
                case 196:
                    shift = 188;
                    break;
                case 197:
                    shift = 211;
                    break;
                case 198:
                    shift = 96;
                    break;
                case 199:
                    shift = 136;
                    break;
                case 200:
                    shift = 33;
                    break;
                case 201:
                    shift = 12;
                    break;
                case 202:
                    shift = 71;
                    break;
                case 203:
                    shift = 135;
                    break;
                case 204:
                    shift = 132;
                    break;
                case 205:
                    shift = 88;
                    break;
                case 206:
                    shift = 70;
                    break;
                case 207:
                    shift = 209;
                    break;
                case 208:
                    shift = 180;
                    break;
                case 209:
                    shift = 245;
                    break;
                case 210:
                    shift = 27;
                    break;
                case 211:
                    shift = 7;
                    break;
                case 212:
                    shift = 32;
                    break;
                case 213:
                    shift = 165;
                    break;
                case 214:
                    shift = 251;
                    break;
                case 215:
                    shift = 236;
                    break;
                case 216:
                    shift = 106;
                    break;
                case 217:
                    shift = 162;
                    break;
                case 218:
                    shift = 34;
                    break;
                case 219:
                    shift = 154;
                    break;
                case 220:
                    shift = 205;
                    break;
                case 221:
                    shift = 31;
                    break;
                case 222:
                    shift = 90;
                    break;
                case 223:
                    shift = 241;
                    break;
                case 224:
                    shift = 1;
                    break;
                case 225:
                    shift = 68;
                    break;
                case 226:
                    shift = 86;
                    break;
                case 227:
                    shift = 10;
                    break;
                case 228:
                    shift = 197;
                    break;
                case 229:
                    shift = 42;
                    break;
                case 230:
                    shift = 120;
                    break;
                case 231:
                    shift = 72;
                    break;
                case 232:
                    shift = 181;
                    break;
                case 233:
                    shift = 77;
                    break;
                case 234:
                    shift = 17;
                    break;
                case 235:
                    shift = 123;
                    break;
                case 236:
                    shift = 50;
                    break;
                case 237:
                    shift = 190;
                    break;
                case 238:
                    shift = 121;
                    break;
                case 239:
                    shift = 232;
                    break;
                case 240:
                    shift = 84;
                    break;
                case 241:
                    shift = 129;
                    break;
                case 242:
                    shift = 53;
                    break;
                case 243:
                    shift = 212;
                    break;
                case 244:
                    shift = 115;
                    break;
                case 245:
                    shift = 8;
                    break;
                case 246:
                    shift = 100;
                    break;
                case 247:
                    shift = 97;
                    break;
                case 248:
                    shift = 3;
                    break;
                case 249:
                    shift = 169;
                    break;
                case 250:
                    shift = 61;
                    break;
                case 251:
                    shift = 133;
                    break;
                case 252:
                    shift = 159;
                    break;
                case 253:
                    shift = 139;
                    break;
                case 254:
                    shift = 196;
                    break;
                default:
                    shift = 252;
                    break;
            }
            int offset = shift;
            int mixed;
            int evenKey = ((mixed = salt ^ key) & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                int at = pos;
                char ch = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (ch ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[at] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            stringCache[slot] = new String(chars).intern();
        }
        return stringCache[slot];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
