/*
 * Builds a text description of a bean: its simple class name followed by name and value entries
 * for its introspected bean properties. getProperties keeps a per-class list of PropertyInfo and
 * fills a miss with a reflective call given a derived key and the class; collectProperties builds
 * such a list from java.beans introspection and filters names through a reflectively invoked skip
 * check shaped like isSkipped. describeBean walks a property list and reads each value through its
 * getter. It then formats the value through a per-class method handle from findHandle, through
 * String.valueOf, or, for getters carrying MaskedProperty, through a fixed text. Cross-calls go
 * through MemberHandles, which resolves a method or field from a numeric id and a 64-bit key that
 * each caller derives from its own key by XOR; fixed texts come from decode, and the entry points
 * rethrow any Throwable unchecked.
 */
package com.jetbrains.codewithme.crypto;

import com.jetbrains.codeWithMe.model.MemberHandles;
import com.jetbrains.thinclient.CodeWithMeGuestBundle;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

/**
 * Describes beans as text, built from their introspected properties.
 */
public class BeanStringifier {
    /**
     * Per-class cache of introspected property lists; ConcurrentHashMap lets concurrent callers
     * read and insert without locking and, like any ConcurrentHashMap, rejects null keys and null
     * values.
     */
    private static final ConcurrentHashMap<Class, List<PropertyInfo>> propertiesCache;
    /**
     * Per-class cache typed to hold one MethodHandle for each Class key; because ConcurrentHashMap
     * accepts no null values, a class whose lookup fails cannot be recorded here as a miss.
     */
    private static final ConcurrentHashMap<Class, MethodHandle> handleCache;
    /**
     * Not final, unlike the other static fields, so the language allows it to be reassigned after
     * class initialization.
     */
    private static Set<String> skippedNames;
    /**
     * Raw strings unpacked by the static initializer, one per data segment in the order the
     * segments appear; decode reads a slot from here the first time that slot is requested.
     */
    private static final String[] encodedStrings;
    /**
     * Lazily filled twin of encodedStrings with the same eight slots; a slot stays null until
     * decode computes and interns its text, and later requests return the stored instance.
     */
    private static final String[] decodedStrings;

    static {
        // Any failure during class initialization is rethrown unchecked, so loading the class
        // fails with that error instead of leaving the static fields partly set.
        try {
            long key = 106151020077098L;
            // Room for exactly eight segments; the loop writes strings[count++] once per segment,
            // so more than eight segments would overrun the array.
            String[] strings = new String[8];
            int count = 0;
            String data = "";
            int dataLength = "".length();
            // Length of the first segment only; every later length is read from the data itself,
            // from the char just in front of its segment.
            char segmentLength = '\u0016';
            // Starts at -1 because each pass begins with offset++, which on later passes steps
            // over the length char and for the first segment lands on index 0.
            int offset = -1;
            // Base key for the first block of segments; the reset below switches the second block
            // to 36.
            int xorKey = 123;
            boolean secondPart = false;
            // each segment of the packed data is prefixed by its length
            while (true) {
                offset++;
                // With offset 0 and length 22 this copies chars 0 through 21; afterwards offset
                // becomes 22, charAt(22) supplies the next length L, and the next pass takes
                // substring(23, 23 + L).
                char[] chars = data.substring(offset, offset + segmentLength).toCharArray();
                int position = 0;
                do {
                    int mask;
                    // The mask cycles with period seven over the position inside the segment, so
                    // positions 0, 7 and 14 share mask 5 while position 8 uses 106.
                    switch (position % 7) {
                        case 0:
                            mask = 5;
                            break;
                        case 1:
                            mask = 106;
                            break;
                        case 2:
                            mask = 30;
                            break;
                        case 3:
                            mask = 116;
                            break;
                        case 4:
                            mask = 65;
                            break;
                        case 5:
                            mask = 50;
                            break;
                        default:
                            mask = 11;
                            break;
                    }
                    // Each char is XORed with the block key combined with the position mask; in
                    // the first block at position 0 that is 123 ^ 5 = 126, and since XOR is its
                    // own inverse the same step restores the char.
                    chars[position] = (char) (chars[position] ^ (xorKey ^ mask));
                    position++;
                } while (position < chars.length);
                // Interning makes equal unpacked strings share a single instance.
                strings[count++] = new String(chars).intern();
                // Advances past the segment just read; if data remains, the char now at offset is
                // the next segment length and the loop repeats with the same block settings.
                if ((offset += segmentLength) < dataLength) {
                    segmentLength = data.charAt(offset);
                    continue;
                }
                // The loop ends only after the second block is exhausted; finishing the first
                // block falls through to the reset below.
                if (secondPart) {
                    break;
                }
                // Resets every cursor for the second block: new data, a first segment length of 9,
                // offset back to -1 and key 36.
                data = "";
                dataLength = "".length();
                segmentLength = '\t';
                offset = -1;
                xorKey = 36;
                secondPart = true;
            }
            // Assigned once, after both blocks are unpacked, as a final static field must be
            // assigned exactly once in the initializer.
            encodedStrings = strings;
            // Must exist before the decode calls below, which read and write its slots.
            decodedStrings = new String[8];
            // Both caches start empty, and nothing in the initializer puts entries into them.
            propertiesCache = new ConcurrentHashMap<>();
            handleCache = new ConcurrentHashMap<>();
            // Four decoded names go into a HashSet, so duplicates among them would collapse and
            // membership tests take constant time on average.
            HashSet set = new HashSet<>(Arrays.asList(new String[]{decode(903334440 + 20440,
                    -903334440 + -(char) -32669, (int) key),
                    decode(903334440 + 20441, 903334440 + (char) -29210, (int) key),
                    decode(903334440 + 20442, 903334440 + 21005, (int) key),
                    decode(903334440 + 20443, 903334440 + (char) -28659, (int) key)}));
            // A null target in Field.set means the field resolved by MemberHandles is static; the
            // set is stored there by reflection rather than by a plain assignment.
            MemberHandles.field(2510142629824837413L, key).set(null, set);
        } catch (Throwable t) {
            // sneakyThrow never returns; the throw keyword only tells the compiler that this path
            // ends.
            throw sneakyThrow(t);
        }
    }

    /**
     * Reports whether name is in the Set held by the static field that MemberHandles resolves with
     * the rebuilt key; the key arrives split into an int and two shorts, in an interleaved
     * parameter order callers must match.
     */
    public static boolean isSkipped(int keyHigh, short keyMiddle, String name, short keyLow) {
        try {
            // keyHigh fills bits 32 to 63; shifting keyMiddle left by 48 and then right by 32
            // unsigned drops its sign extension and places its 16 bits at 16 to 31; keyLow shifted
            // up and down by 48 keeps only its low 16 bits. For example keyHigh 1, keyMiddle
            // (short) 0xABCD and keyLow 0x1234 give 0x00000001ABCD1234.
            return ((Set) MemberHandles.field(-1290872162856797211L,
                    (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48)
                    .get(null)).contains(name);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the property list for clazz from a per-class map, building and storing it on a miss;
     * the key comes split as keyHigh, then the class, then keyMiddle and keyLow, and callers must
     * pass the parts in that order.
     */
    public static List getProperties(int keyHigh, Class clazz, short keyMiddle, short keyLow) {
        try {
            // Same reassembly as in isSkipped: high 32 bits, then 16 middle bits, then 16 low
            // bits.
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            // The key handed to the list builder differs from this method's key by a fixed XOR, so
            // the callee receives its own derived key.
            long collectKey = key ^ 0x4b57de27fcebL;
            CodeWithMeGuestBundle[] bundles = BundleRegistry.getBundles();
            List cached = (List) ((ConcurrentHashMap) MemberHandles.field(4806906730078411794L, key).get(null))
                    .get(clazz);
            // When BundleRegistry yields null, the map entry is returned as it stands, which is
            // null for a class never stored.
            if (bundles == null) {
                return cached;
            }
            // A hit skips introspection entirely, so each class is normally introspected once and
            // its list reused.
            if (cached != null) {
                return cached;
            }
            // The builder is invoked reflectively with the derived key and the class; the null
            // receiver in Method.invoke means the resolved method is static.
            Object[] collectArgs = MemberHandles.args(collectKey, clazz);
            Method collectMethod = MemberHandles.method(4848812018436741253L, key);
            List properties;
            try {
                properties = (List) collectMethod.invoke(null, collectArgs);
            } catch (InvocationTargetException e) {
                // Unwrapping InvocationTargetException rethrows the builder's own exception, so
                // callers see the real cause rather than a reflection wrapper.
                throw e.getTargetException();
            }
            ((ConcurrentHashMap) MemberHandles.field(4806906730078411794L, key).get(null)).put(clazz, properties);
            return properties;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Introspects clazz and returns a PropertyInfo for each bean property whose name the skip
     * check does not reject; the skip check is invoked reflectively with a key derived from this
     * one and split into three parts.
     */
    private static List collectProperties(long key, Class clazz) {
        try {
            // XORing with a fixed constant gives the skip check a key of its own.
            long skipKey = key ^ 0x59c1ef3b504bL;
            // Splitting is the inverse of the reassembly in isSkipped: top 32 bits, then bits 16
            // to 31, then bits 0 to 15. A skipKey of 0x00000001ABCD1234 yields keyHigh 1,
            // keyMiddle 0xABCD and keyLow 0x1234.
            int keyHigh = (int) (skipKey >>> 32);
            int keyMiddle = (int) (skipKey << 32 >>> 48);
            int keyLow = (int) (skipKey << 48 >>> 48);
            CodeWithMeGuestBundle[] bundles = BundleRegistry.getBundles();
            try {
                ArrayList props = new ArrayList<>();
                // Without a custom BeanInfo, Introspector reports properties inherited from
                // superclasses too, including the class property from Object.getClass; getBeanInfo
                // may throw IntrospectionException, which the catch below wraps.
                PropertyDescriptor[] descriptors = Introspector.getBeanInfo(clazz).getPropertyDescriptors();
                int length = descriptors.length;
                int index = 0;
                // The bound check sits at the top of the body, so an empty descriptor array
                // returns an empty list without any skip call.
                do {
                    if (index >= length) {
                        return props;
                    }
                    PropertyDescriptor pd = descriptors[index];
                    String name = pd.getName();
                    // Argument order matches isSkipped: int, short, the name, short; the casts to
                    // short keep only the low 16 bits, which is all the reassembly uses.
                    Object[] skipArgs = MemberHandles.args(keyHigh, (short) keyMiddle, name, (short) keyLow);
                    Method skipMethod = MemberHandles.method(-4638323204902769590L, key);
                    boolean skipped;
                    try {
                        // The result is unboxed from Boolean, so a null result would throw
                        // NullPointerException here.
                        skipped = (Boolean) skipMethod.invoke(null, skipArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (bundles != null) {
                        if (!skipped) {
                            // Introspector reports a null read method for a write-only property
                            // and a null write method for a read-only one, and these are passed
                            // into PropertyInfo as reported.
                            props.add(new PropertyInfo(name, pd.getPropertyType(), pd.getReadMethod(),
                                    pd.getWriteMethod()));
                        } else if (key < 0L) {
                            continue;
                        }
                    }
                    index++;
                } while (bundles != null);
                return props;
            } catch (Exception e) {
                // Checked introspection failures are wrapped in RuntimeException; the outer catch
                // then passes that wrapper through sneakyThrow unchanged.
                throw new RuntimeException(e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Looks up and caches a method handle declared by the given class.
     */
    @Nullable
    private static MethodHandle findHandle(long key, Class clazz) throws NoSuchMethodException, IllegalAccessException {
        try {
            CodeWithMeGuestBundle[] bundles = BundleRegistry.getBundles();
            // The cache map is read from a static field resolved by MemberHandles; the same id and
            // key are used for the put below, so both address the same field.
            Object cache = (ConcurrentHashMap) MemberHandles.field(-1587600608003849672L, key).get(null);
            if (key < 0L) {
                return (MethodHandle) cache;
            }
            if (bundles == null) {
                return (MethodHandle) ((ConcurrentHashMap) cache).get(clazz);
            }
            // A class already present returns its stored handle without repeating the lookup.
            if (((ConcurrentHashMap) cache).containsKey(clazz)) {
                cache = (ConcurrentHashMap) MemberHandles.field(-1587600608003849672L, key).get(null);
                return (MethodHandle) ((ConcurrentHashMap) cache).get(clazz);
            }
            // The Lookup comes from a static no-argument method invoked reflectively; its access
            // rights decide which methods of clazz the search can reach.
            Object[] lookupArgs = MemberHandles.noArgs();
            Method lookupMethod = MemberHandles.method(-1580177763405875498L, key);
            MethodHandles.Lookup lookup;
            try {
                lookup = (MethodHandles.Lookup) lookupMethod.invoke(null, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                // The name of the method to search for is one of the decoded texts.
                String methodName = decode(-1943768100 - -23883, 1943768100 - 11458, (int) key);
                // The class arguments are String, String and an array holding Object, the shape of
                // a return type followed by parameter types; describeBean later binds the bean,
                // passes a name and a value, and casts the result to String.
                Object[] typeArgs = MemberHandles.args(String.class, String.class, new Class[]{Object.class});
                Method typeMethod = MemberHandles.method(-1587985794106597958L, key);
                Object methodType;
                try {
                    methodType = typeMethod.invoke(null, typeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The search is invoked on the lookup object with clazz, the name and the type, so
                // the handle refers to a method of clazz as seen from that lookup.
                Object[] findArgs = MemberHandles.args(clazz, methodName, methodType);
                Method findMethod = MemberHandles.method(-1588012091566555961L, key);
                MethodHandle method;
                try {
                    // Lookup failures such as NoSuchMethodException or IllegalAccessException are
                    // ReflectiveOperationException subtypes, so after unwrapping they reach the
                    // catch below.
                    method = (MethodHandle) findMethod.invoke(lookup, findArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                ((ConcurrentHashMap) MemberHandles.field(-1587600608003849672L, key).get(null)).put(clazz, method);
                return method;
            } catch (ReflectiveOperationException e) {
                return null;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Renders bean as its simple class name followed by name and value entries, one per property
     * in the list from the reflective list call; each key below is this method's key XORed with a
     * fixed constant, one for each callee.
     */
    public static String describeBean(long key, Object bean) {
        try {
            // propertiesKey is split into three parts because the list method takes its key as an
            // int and two shorts.
            long propertiesKey = key ^ 0x7bb8ca43d46cL;
            int keyHigh = (int) (propertiesKey >>> 32);
            int keyMiddle = (int) (propertiesKey << 32 >>> 48);
            int keyLow = (int) (propertiesKey << 48 >>> 48);
            long nameKey = key ^ 0x6fd66fdcd76dL;
            long getterKey = key ^ 0x5bc17d4fc0fL;
            long handleKey = key ^ 0x48321a9f7f2fL;
            // One local builder collects the whole text; no shared state is written while
            // rendering.
            StringBuilder sb = new StringBuilder();
            CodeWithMeGuestBundle[] bundles = BundleRegistry.getBundles();
            // A null bean fails here with NullPointerException before anything is appended.
            Class beanClass = bean.getClass();
            sb.append(beanClass.getSimpleName());
            sb.append("");
            boolean first = true;
            // Argument order follows getProperties: keyHigh, the class, keyMiddle, keyLow.
            Object[] propertiesArgs = MemberHandles.args(keyHigh, beanClass, (short) keyMiddle, (short) keyLow);
            Method propertiesMethod = MemberHandles.method(-7585611196402543712L, key);
            List props;
            try {
                props = (List) propertiesMethod.invoke(null, propertiesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Entries are rendered in list order.
            Iterator iterator = props.iterator();
            while (iterator.hasNext()) {
                PropertyInfo prop = (PropertyInfo) iterator.next();
                try {
                    // The name and the getter are each read from the PropertyInfo through a
                    // reflectively invoked accessor that takes its own derived key.
                    Object[] nameArgs = MemberHandles.args(nameKey);
                    Method nameMethod = MemberHandles.method(-7585585083684119186L, key);
                    String name;
                    try {
                        name = (String) nameMethod.invoke(prop, nameArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] getterArgs = MemberHandles.args(getterKey);
                    Method getterLookup = MemberHandles.method(-7585525267367503416L, key);
                    Method getterMethod;
                    try {
                        getterMethod = (Method) getterLookup.invoke(prop, getterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The resolved method is called on the getter with the bean and an empty
                    // argument array, the shape of Method.invoke for a no-argument getter.
                    Object[] invokeArgs = MemberHandles.args(bean, new Object[0]);
                    Method invokeMethod = MemberHandles.method(-7623866089211044117L, key);
                    Object value;
                    try {
                        // An exception thrown by the getter itself surfaces here after unwrapping.
                        value = invokeMethod.invoke(getterMethod, invokeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object propAnnotation = bundles;
                    if (key > 0L) {
                        if (propAnnotation == null) {
                            break;
                        }
                        // The annotation lookup runs on the getter with MaskedProperty.class, so
                        // only an annotation on the read method affects the output.
                        Object[] annotationArgs = MemberHandles.args(MaskedProperty.class);
                        Method annotationMethod = MemberHandles.method(-7576244678959123639L, key);
                        try {
                            propAnnotation = annotationMethod.invoke(getterMethod, annotationArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object shown = (Annotation) propAnnotation;
                    String propMethodValue;
                    // An unannotated value goes to the formatter handle from findHandle when one
                    // exists for the bean class; otherwise String.valueOf renders it, which turns
                    // null into the text null.
                    if (key > 0L && shown == null) {
                        // without the annotation the bean class may format the value itself
                        Object[] handleArgs = MemberHandles.args(handleKey, beanClass);
                        Method handleMethod = MemberHandles.method(-7577246129100882919L, key);
                        MethodHandle handle;
                        try {
                            handle = (MethodHandle) handleMethod.invoke(null, handleArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (handle != null) {
                            // Binding the bean as the first argument leaves a handle that takes
                            // only the remaining parameters.
                            Object[] bindArgs = MemberHandles.args(bean);
                            Method bindMethod = MemberHandles.method(-7577217826500958169L, key);
                            Object bound;
                            try {
                                bound = bindMethod.invoke(handle, bindArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // Name and value are passed as one list, which the call spreads over
                            // the handle's parameters; casting the result to String throws
                            // ClassCastException for any other type.
                            Object[] callArgs = MemberHandles.args(Arrays.asList(name, value));
                            Method callMethod = MemberHandles.method(-7577113440752071406L, key);
                            Object result;
                            try {
                                result = callMethod.invoke(bound, callArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            propMethodValue = (String) result;
                        } else {
                            propMethodValue = String.valueOf(value);
                        }
                    } else {
                        // For an annotated getter the value itself is inspected, though once
                        // bundles is non-null only whether its text is empty decides what is
                        // printed.
                        if (key > 0L) {
                            shown = value;
                        }
                        // A null value becomes empty text instead of reaching toString on null.
                        if (bundles != null && shown == null) {
                            propMethodValue = "";
                        } else {
                            propMethodValue = shown.toString();
                            if (bundles != null) {
                                // annotated values are replaced by a fixed text unless empty
                                propMethodValue = propMethodValue.isEmpty() ? "" : decode(-1766037180 + -(char) -17605,
                                        1766037180 + (char) -12956, (int) key);
                            }
                        }
                    }
                    // The first flag puts the separator only between entries: one property yields
                    // none, three yield two.
                    if (!first) {
                        sb.append(decode(-1766037180 + -(char) -17606, 1766037180 + 30636, (int) key));
                    } else {
                        first = false;
                    }
                    // Each entry is the name, a decoded text between name and value, and the
                    // formatted value.
                    sb.append(name)
                            .append(decode(-1766037180 + -(char) -17607, -1766037180 + -(char) -29156, (int) key))
                            .append(propMethodValue).append("");
                } catch (ReflectiveOperationException e) {
                    // A reflective failure on one property prints its stack trace and drops only
                    // that entry; first is left unchanged, so separators stay correct for the
                    // remaining entries.
                    e.printStackTrace();
                } catch (Throwable e) {
                    // Any other failure, including getter or formatter exceptions that are not
                    // ReflectiveOperationException, aborts the whole description wrapped in
                    // RuntimeException.
                    throw new RuntimeException(e);
                }
                if (bundles == null) {
                    break;
                }
            }
            sb.append("");
            return sb.toString();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns its argument unchanged.
     */
    private static Exception passThrough(Exception cause) {
        return cause;
    }

    /**
     * Returns the text for one slot, decoding it on first use and caching the result; the slot
     * comes from index and key and the starting decode keys from salt and key.
     */
    private static String decode(int index, int salt, int key) {
        // The XOR is masked to 16 bits but indexes eight-entry arrays, so callers must pass
        // combinations that land in 0 to 7; anything larger throws ArrayIndexOutOfBoundsException.
        int slot = (index ^ key ^ 0x3a2e) & 0xffff;
        if (BeanStringifier.decodedStrings[slot] == null) {
            // The first char's low byte selects the starting shift from the table below; that char
            // is then decoded like every other char.
            char[] chars = encodedStrings[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 4;
                    break;
                case 1:
                    shift = 101;
                    break;
                case 2:
                    shift = 233;
                    break;
                case 3:
                    shift = 157;
                    break;
                case 4:
                    shift = 220;
                    break;
                case 5:
                    shift = 144;
                    break;
                case 6:
                    shift = 249;
                    break;
                case 7:
                    shift = 8;
                    break;
                case 8:
                    shift = 42;
                    break;
                case 9:
                    shift = 240;
                    break;
                case 10:
                    shift = 139;
                    break;
                case 11:
                    shift = 85;
                    break;
                case 12:
                    shift = 171;
                    break;
                case 13:
                    shift = 160;
                    break;
                case 14:
                    shift = 169;
                    break;
                case 15:
                    shift = 155;
                    break;
                case 16:
                    shift = 129;
                    break;
                case 17:
                    shift = 230;
                    break;
                case 18:
                    shift = 30;
                    break;
                case 19:
                    shift = 216;
                    break;
                case 20:
                    shift = 78;
                    break;
                case 21:
                    shift = 99;
                    break;
                case 22:
                    shift = 174;
                    break;
                case 23:
                    shift = 120;
                    break;
                case 24:
                    shift = 111;
                    break;
                case 25:
                    shift = 104;
                    break;
                case 26:
                    shift = 179;
                    break;
                case 27:
                    shift = 72;
                    break;
                case 28:
                    shift = 189;
                    break;
                case 29:
                    shift = 66;
                    break;
                case 30:
                    shift = 167;
                    break;
                case 31:
                    shift = 221;
                    break;
                case 32:
                    shift = 234;
                    break;
                case 33:
                    shift = 208;
                    break;
                case 34:
                    shift = 154;
                    break;
                case 35:
                    shift = 45;
                    break;
                case 36:
                    shift = 250;
                    break;
                case 37:
                    shift = 98;
                    break;
                case 38:
                    shift = 88;
                    break;
                case 39:
                    shift = 12;
                    break;
                case 40:
                    shift = 127;
                    break;
                case 41:
                    shift = 150;
                    break;
                case 42:
                    shift = 222;
                    break;
                case 43:
                    shift = 199;
                    break;
                case 44:
                    shift = 19;
                    break;
                case 45:
                    shift = 133;
                    break;
                case 46:
                    shift = 61;
                    break;
                case 47:
                    shift = 41;
                    break;
                case 48:
                    shift = 180;
                    break;
                case 49:
                    shift = 177;
                    break;
                case 50:
                    shift = 37;
                    break;
                case 51:
                    shift = 84;
                    break;
                case 52:
                    shift = 181;
                    break;
                case 53:
                    shift = 106;
                    break;
                case 54:
                    shift = 35;
                    break;
                case 55:
                    shift = 165;
                    break;
                case 56:
                    shift = 28;
                    break;
                case 57:
                    shift = 205;
                    break;
                case 58:
                    shift = 204;
                    break;
                case 59:
                    shift = 33;
                    break;
                case 60:
                    shift = 243;
                    break;
                case 61:
                    shift = 173;
                    break;
                case 62:
                    shift = 168;
                    break;
                case 63:
                    shift = 0;
                    break;
                case 64:
                    shift = 63;
                    break;
                case 65:
                    shift = 10;
                    break;
                case 66:
                    shift = 102;
                    break;
                case 67:
                    shift = 121;
                    break;
                case 68:
                    shift = 206;
                    break;
                case 69:
                    shift = 128;
                    break;
                case 70:
                    shift = 242;
                    break;
                case 71:
                    shift = 236;
                    break;
                case 72:
                    shift = 103;
                    break;
                case 73:
                    shift = 159;
                    break;
                case 74:
                    shift = 226;
                    break;
                case 75:
                    shift = 213;
                    break;
                case 76:
                    shift = 228;
                    break;
                case 77:
                    shift = 146;
                    break;
                case 78:
                    shift = 58;
                    break;
                case 79:
                    shift = 110;
                    break;
                case 80:
                    shift = 96;
                    break;
                case 81:
                    shift = 252;
                    break;
                case 82:
                    shift = 108;
                    break;
                case 83:
                    shift = 231;
                    break;
                case 84:
                    shift = 69;
                    break;
                case 85:
                    shift = 151;
                    break;
                case 86:
                    shift = 3;
                    break;
                case 87:
                    shift = 182;
                    break;
                case 88:
                    shift = 115;
                    break;
                case 89:
                    shift = 219;
                    break;
                case 90:
                    shift = 194;
                    break;
                case 91:
                    shift = 152;
                    break;
                case 92:
                    shift = 248;
                    break;
                case 93:
                    shift = 166;
                    break;
                case 94:
                    shift = 7;
                    break;
                case 95:
                    shift = 113;
                    break;
                case 96:
                    shift = 94;
                    break;
                case 97:
                    shift = 71;
                    break;
                case 98:
                    shift = 23;
                    break;
                case 99:
                    shift = 44;
                    break;
                case 100:
                    shift = 170;
                    break;
                case 101:
                    shift = 67;
                    break;
                case 102:
                    shift = 11;
                    break;
                case 103:
                    shift = 76;
                    break;
                case 104:
                    shift = 200;
                    break;
                case 105:
                    shift = 164;
                    break;
                case 106:
                    shift = 87;
                    break;
                case 107:
                    shift = 29;
                    break;
                case 108:
                    shift = 18;
                    break;
                case 109:
                    shift = 46;
                    break;
                case 110:
                    shift = 90;
                    break;
                case 111:
                    shift = 188;
                    break;
                case 112:
                    shift = 64;
                    break;
                case 113:
                    shift = 218;
                    break;
                case 114:
                    shift = 137;
                    break;
                case 115:
                    shift = 27;
                    break;
                case 116:
                    shift = 201;
                    break;
                case 117:
                    shift = 191;
                    break;
                case 118:
                    shift = 2;
                    break;
                case 119:
                    shift = 136;
                    break;
                case 120:
                    shift = 13;
                    break;
                case 121:
                    shift = 251;
                    break;
                case 122:
                    shift = 54;
                    break;
                case 123:
                    shift = 77;
                    break;
                case 124:
                    shift = 217;
                    break;
                case 125:
                    shift = 254;
                    break;
                case 126:
                    shift = 59;
                    break;
                case 127:
                    shift = 140;
                    break;
                case 128:
                    shift = 47;
                    break;
                case 129:
                    shift = 21;
                    break;
                case 130:
                    shift = 24;
                    break;
                case 131:
                    shift = 209;
                    break;
                case 132:
                    shift = 175;
                    break;
                case 133:
                    shift = 105;
                    break;
                case 134:
                    shift = 17;
                    break;
                case 135:
                    shift = 145;
                    break;
                case 136:
                    shift = 100;
                    break;
                case 137:
                    shift = 68;
                    break;
                case 138:
                    shift = 93;
                    break;
                case 139:
                    shift = 190;
                    break;
                case 140:
                    shift = 117;
                    break;
                case 141:
                    shift = 184;
                    break;
                case 142:
                    shift = 211;
                    break;
                case 143:
                    shift = 114;
                    break;
                case 144:
                    shift = 245;
                    break;
                case 145:
                    shift = 112;
                    break;
                case 146:
                    shift = 65;
                    break;
                case 147:
                    shift = 119;
                    break;
                case 148:
                    shift = 124;
                    break;
                case 149:
                    shift = 193;
                    break;
                case 150:
                    shift = 31;
                    break;
                case 151:
                    shift = 246;
                    break;
                case 152:
                    shift = 153;
                    break;
                case 153:
                    shift = 83;
                    break;
                case 154:
                    shift = 49;
                    break;
                case 155:
                    shift = 203;
                    break;
                case 156:
                    shift = 195;
                    break;
                case 157:
                    shift = 197;
                    break;
                case 158:
                    shift = 186;
                    break;
                case 159:
                    shift = 229;
                    break;
                case 160:
                    shift = 86;
                    break;
                case 161:
                    shift = 95;
                    break;
                case 162:
                    shift = 163;
                    break;
                case 163:
                    shift = 147;
                    break;
                case 164:
                    shift = 56;
                    break;
                case 165:
                    shift = 241;
                    break;
                case 166:
                    shift = 253;
                    break;
                case 167:
                    shift = 214;
                    break;
                case 168:
                    shift = 141;
                    break;
                case 169:
                    shift = 148;
                    break;
                case 170:
                    shift = 135;
                    break;
                case 171:
                    shift = 48;
                    break;
                case 172:
                    shift = 126;
                    break;
                case 173:
                    shift = 80;
                    break;
                case 174:
                    shift = 183;
                    break;
                case 175:
                    shift = 55;
                    break;
                case 176:
                    shift = 172;
                    break;
                case 177:
                    shift = 92;
                    break;
                case 178:
                    shift = 237;
                    break;
                case 179:
                    shift = 1;
                    break;
                case 180:
                    shift = 53;
                    break;
                case 181:
                    shift = 161;
                    break;
                case 182:
                    shift = 74;
                    break;
                case 183:
                    shift = 36;
                    break;
                case 184:
                    shift = 15;
                    break;
                case 185:
                    shift = 156;
                    break;
                case 186:
                    shift = 244;
                    break;
                case 187:
                    shift = 212;
                    break;
                case 188:
                    shift = 62;
                    break;
                case 189:
                    shift = 116;
                    break;
                case 190:
                    shift = 239;
                    break;
                case 191:
                    shift = 57;
                    break;
                case 192:
                    shift = 81;
                    break;
                case 193:
                    shift = 40;
                    break;
                case 194:
                    shift = 79;
                    break;
                case 195:
                    shift = 82;
                    break;
                case 196:
                    shift = 97;
                    break;
                case 197:
                    shift = 192;
                    break;
                case 198:
                    shift = 26;
                    break;
                case 199:
                    shift = 39;
                    break;
                case 200:
                    shift = 223;
                    break;
                case 201:
                    shift = 224;
                    break;
                case 202:
                    shift = 235;
                    break;
                case 203:
                    shift = 25;
                    break;
                case 204:
                    shift = 187;
                    break;
                case 205:
                    shift = 16;
                    break;
                case 206:
                    shift = 43;
                    break;
                case 207:
                    shift = 9;
                    break;
                case 208:
                    shift = 118;
                    break;
                case 209:
                    shift = 107;
                    break;
                case 210:
                    shift = 34;
                    break;
                case 211:
                    shift = 89;
                    break;
                case 212:
                    shift = 143;
                    break;
                case 213:
                    shift = 22;
                    break;
                case 214:
                    shift = 131;
                    break;
                case 215:
                    shift = 138;
                    break;
                case 216:
                    shift = 130;
                    break;
                case 217:
                    shift = 149;
                    break;
                case 218:
                    shift = 232;
                    break;
                case 219:
                    shift = 162;
                    break;
                case 220:
                    shift = 75;
                    break;
                case 221:
                    shift = 178;
                    break;
                case 222:
                    shift = 132;
                    break;
                case 223:
                    shift = 210;
                    break;
                case 224:
                    shift = 247;
                    break;
                case 225:
                    shift = 125;
                    break;
                case 226:
                    shift = 198;
                    break;
                case 227:
                    shift = 50;
                    break;
                case 228:
                    shift = 123;
                    break;
                case 229:
                    shift = 20;
                    break;
                case 230:
                    shift = 196;
                    break;
                case 231:
                    shift = 122;
                    break;
                case 232:
                    shift = 134;
                    break;
                case 233:
                    shift = 5;
                    break;
                case 234:
                    shift = 38;
                    break;
                case 235:
                    shift = 109;
                    break;
                case 236:
                    shift = 207;
                    break;
                case 237:
                    shift = 14;
                    break;
                case 238:
                    shift = 73;
                    break;
                case 239:
                    shift = 51;
                    break;
                case 240:
                    shift = 32;
                    break;
                case 241:
                    shift = 238;
                    break;
                case 242:
                    shift = 202;
                    break;
                case 243:
                    shift = 176;
                    break;
                case 244:
                    shift = 185;
                    break;
                case 245:
                    shift = 225;
                    break;
                case 246:
                    shift = 70;
                    break;
                case 247:
                    shift = 255;
                    break;
                case 248:
                    shift = 6;
                    break;
                case 249:
                    shift = 60;
                    break;
                case 250:
                    shift = 91;
                    break;
                case 251:
                    shift = 158;
                    break;
                case 252:
                    shift = 215;
                    break;
                case 253:
                    shift = 142;
                    break;
                case 254:
                    shift = 227;
                    break;
                default:
                    shift = 52;
                    break;
            }
            int mixed;
            // Even positions start from the low byte of salt ^ key minus the shift and odd
            // positions from the next byte minus the shift, each wrapped into 0 to 255: a low byte
            // of 16 with shift 42 gives 16 - 42 + 256 = 230.
            int evenKey = ((mixed = salt ^ key) & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Chars alternate between the two running keys by index parity.
            for (int i = 0; i < chars.length; i++) {
                char ch = chars[i];
                if (i % 2 == 0) {
                    chars[i] = (char) (ch ^ evenKey);
                    // After each char the key rotates right by three within eight bits and is
                    // XORed with the decoded char, so each output depends on all earlier chars of
                    // its parity; 0x01 rotates to 0x20 before that XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Storing the interned text lets every later request for this slot return at once
            // without decoding.
            BeanStringifier.decodedStrings[slot] = new String(chars).intern();
        }
        return BeanStringifier.decodedStrings[slot];
    }

    /**
     * Throws its argument as it is while declaring an unchecked return type: the cast to the type
     * variable is unchecked and erased, so checked exceptions pass without a throws clause, and
     * callers write throw sneakyThrow(t) to end a branch.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
