/*
 * Wraps a block engine behind the BlockEngine interface. init hands its arguments to an inner
 * object, then records the cipher parameters and, for PrivateKeyParams, a random source; process
 * turns a byte range into a BigInteger, runs it through a block step and turns the result back
 * into bytes. Every field access and method call goes through MemberHandles, looked up by a
 * numeric id plus the caller's key, and each step gets its own key by XOR-ing that call key with a
 * constant. For private-key parameters with a non-null exponent, process adjusts the input with a
 * computed factor before the block step, removes the factor afterwards and checks the result
 * against the input. The static context string is shared by all instances; while it is non-null,
 * init and process take branches that skip storing or checking parameters.
 */
package com.jetbrains.codewithme.crypto.lib.core.api.engine;

import com.jetbrains.codeWithMe.model.MemberHandles;
import com.jetbrains.codewithme.crypto.lib.core.api.BlockEngine;
import com.jetbrains.codewithme.crypto.lib.core.api.InitParams;
import com.jetbrains.codewithme.crypto.lib.core.api.params.CipherParams;
import com.jetbrains.codewithme.crypto.lib.core.api.params.PrivateKeyParams;
import com.jetbrains.codewithme.crypto.lib.core.api.params.ParamsWithRandom;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Callers see only the interface methods, each taking a key. Every step inside resolves its
 * members from that key, so a method behaves the same only for keys that resolve the same handles.
 */
public class ReflectiveBridge implements BlockEngine {
  /**
   * Not named anywhere else in the class. The constructor creates a CoreEngine and stores it
   * through a field handle instead of by assignment.
   */
  private CoreEngine core;
  /**
   * Static final, so it is set exactly once, in the static initializer, from a static method
   * called with 1L. Nothing in this class names it directly afterwards.
   */
  private static final BigInteger modulus;

  // Every member is reached through MemberHandles, resolved from its id and the call key.
  @Override
  public void init(long callKey, boolean forEncryption, InitParams initParams) {
    // Runs three stages in order. It forwards the call to the object in a field, then checks the
    // parameter type, then writes the parameter and random-source fields for the branch taken. Any
    // failure, including a reflective one, leaves through rethrow as the original exception.
    try {
      // Each member reached below gets its own key. It is formed by XOR-ing callKey with a fixed
      // constant, so a single callKey fans out into separate keys for the forwarded init, the
      // parameter unwrap and the two random-source calls.
      long coreKey = callKey ^ 0x78bd3388801L;
      long paramsKey = callKey ^ 0x6b4a30264a6eL;
      // Splits a 64-bit key into an int and two 16-bit parts. For 0x0000123456789ABCL: high is
      // 0x1234, mid is bits 16–31 (0x5678), and low is bits 0–15 (0x9ABC). Casting mid and low to
      // short turns values above 0x7FFF negative; for example, 0x9ABC becomes -25924. getCode
      // shows how such parts are joined back into a long.
      int paramsHigh = (int) (paramsKey >>> 32);
      int paramsMid = (int) (paramsKey << 32 >>> 48);
      int paramsLow = (int) (paramsKey << 48 >>> 48);
      long randomKey = callKey ^ 0x7ba633b0b033L;
      long newRandomKey = callKey ^ 0x128b78f836b8L;
      int newRandomHigh = (int) (newRandomKey >>> 32);
      int newRandomMid = (int) (newRandomKey << 32 >>> 48);
      int newRandomLow = (int) (newRandomKey << 48 >>> 48);
      // Reads the shared context once into a local. Every branch below then tests the same value,
      // even if setContext runs while init is in progress.
      String flag = getContext();

      // Fetches the target object from a field before invoking on it. A null target on an instance
      // method makes invoke throw NullPointerException, which rethrow passes on.
      Object coreTarget = MemberHandles.field(832090081784051691L, callKey).get(this);
      // The argument order must match the parameter list of the member that method id resolves to.
      // Otherwise invoke fails with IllegalArgumentException.
      Object[] initArgs = MemberHandles.args(coreKey, forEncryption, initParams);
      Method initMethod = MemberHandles.method(832698446188309857L, callKey);
      try {
        initMethod.invoke(coreTarget, initArgs);
      } catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so the caller sees the exception the invoked member
        // actually threw. The outer catch then passes it on unchanged.
        throw e.getTargetException();
      }
      // Computed only after the forwarded init has run. A failure there skips all field updates
      // below.
      boolean hasRandom = initParams instanceof ParamsWithRandom;

      // Non-positive keys and a set context both take this branch. It never writes the parameter
      // field that the later branches fill, so a parameter value left by an earlier init remains.
      if (callKey <= 0L || flag != null) {
        if (hasRandom) {
          // The random source is created by a static method (invoked with a null target) from the
          // three parts of newRandomKey, not taken from the supplied parameters.
          Object[] randomArgs = MemberHandles.args(newRandomHigh, (short) newRandomMid, (short) newRandomLow);
          Method randomMethod = MemberHandles.method(790535433606656302L, callKey);
          Object created;
          try {
            created = randomMethod.invoke(null, randomArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          MemberHandles.field(832200020266226844L, callKey).set(this, created);
          // When the context is null, the created value is kept and init ends. When the context is
          // set, execution falls through to the next write, which replaces the value just stored
          // with null.
          if (flag == null) {
            return;
          }
        }
        // Reached when no ParamsWithRandom was passed, or when the context is set. In both cases
        // the random-source field ends up null.
        MemberHandles.field(832200020266226844L, callKey).set(this, null);
        return;
      }

      // Normal path: a positive key and no context. The parameter field and the random-source
      // field are both written before returning.
      if (hasRandom) {
        ParamsWithRandom withRandom = (ParamsWithRandom) initParams;
        // Unwraps the parameters by invoking a method on the ParamsWithRandom itself, passing the
        // three parts of paramsKey.
        Object[] paramsArgs = MemberHandles.args(paramsHigh, (short) paramsMid, (short) paramsLow);
        Method paramsMethod = MemberHandles.method(790413983218606820L, callKey);
        Object unwrapped;
        try {
          unwrapped = paramsMethod.invoke(withRandom, paramsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The unwrapped value must be a CipherParams. Anything else throws ClassCastException
        // here, before any field is written on this path.
        CipherParams keyParams = (CipherParams) unwrapped;
        MemberHandles.field(832178889585208578L, callKey).set(this, keyParams);
        // Tests the value read back through the handle rather than the local. The decision
        // therefore follows what the field holds after the write.
        if (MemberHandles.field(832178889585208578L, callKey).get(this) instanceof PrivateKeyParams) {
          // Unlike the creation path, this call passes randomKey as one long, not split into
          // parts. The random source is taken from the supplied wrapper instead of being created.
          Object[] randomArgs = MemberHandles.args(randomKey);
          Method randomMethod = MemberHandles.method(790944546740942760L, callKey);
          Object supplied;
          try {
            supplied = randomMethod.invoke(withRandom, randomArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          MemberHandles.field(832200020266226844L, callKey).set(this, supplied);
        } else {
          // Clearing the field means a random source stored by an earlier init with private-key
          // parameters does not carry over to a non-private key.
          MemberHandles.field(832200020266226844L, callKey).set(this, null);
        }
        return;
      }

      // Without a random wrapper, the parameters themselves must be a CipherParams. Otherwise this
      // cast throws and neither field is written.
      CipherParams directParams = (CipherParams) initParams;
      MemberHandles.field(832178889585208578L, callKey).set(this, directParams);
      if (MemberHandles.field(832178889585208578L, callKey).get(this) instanceof PrivateKeyParams) {
        // Uses the same method id and key parts as the creation call in the context branch. A
        // private key given without a random source therefore gets one created the same way.
        Object[] randomArgs = MemberHandles.args(newRandomHigh, (short) newRandomMid, (short) newRandomLow);
        Method randomMethod = MemberHandles.method(790535433606656302L, callKey);
        Object created;
        try {
          created = randomMethod.invoke(null, randomArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        MemberHandles.field(832200020266226844L, callKey).set(this, created);
      } else {
        // Non-private parameters with no wrapper leave the random-source field null, as in the
        // wrapper path.
        MemberHandles.field(832200020266226844L, callKey).set(this, null);
      }
    } catch (Throwable thrown) {
      // rethrow returns nothing. It throws the caught Throwable as is, so checked exceptions from
      // reflection escape without being declared on init.
      throw rethrow(thrown);
    }
  }

  /**
   * Filled once by the static initializer with the raw entries; decodeString indexes it by slot.
   */
  private static final String[] strings;
  /**
   * Holds the finished text per slot, filled the first time decodeString is asked for that slot.
   * It has the same length as strings.
   */
  private static final String[] cache;

  /**
   * Each bridge gets its own CoreEngine. It is stored through a handle resolved with a fixed key,
   * since no caller key is involved in construction.
   */
  public ReflectiveBridge() throws IllegalAccessException {
    long key = 123365065283663L;
    CoreEngine created = new CoreEngine();
    // Field.set can throw IllegalAccessException. The constructor declares it instead of passing
    // it through rethrow as the other methods do.
    MemberHandles.field(-2609188553337608275L, key).set(this, created);
  }

  /**
   * Forwards the query to the object held in a field. The key passed on is derived from callKey,
   * so the answer comes entirely from that object.
   */
  @Override
  public int getBlockSize(long callKey) {
    try {
      long sizeKey = callKey ^ 0x25ed99dd70e9L;
      Object target = MemberHandles.field(434374873663683168L, callKey).get(this);
      Object[] arguments = MemberHandles.args(sizeKey);
      Method method = MemberHandles.method(485626474854415979L, callKey);
      try {
        // The reflective result is unboxed. A null return would throw NullPointerException here,
        // and that exception would also leave through rethrow.
        return (Integer) method.invoke(target, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Takes its key as three parts instead of one long and rebuilds the long first. Callers can
   * therefore pass the high, mid and low parts produced by a split like the one in init.
   */
  @Override
  public int getCode(int buffer, short offset, short length) {
    try {
      // Inverse of the split in init. buffer fills bits 32–63; offset is sign-extended, shifted up
      // 48 and back down 32, so only its 16 bits land in bits 16–31; length fills bits 0–15. For
      // example, 0x1234, (short) 0x5678 and (short) 0x9ABC give back 0x0000123456789ABCL, because
      // the sign bits of the negative short are shifted out.
      long callKey = (long) buffer << 32 | (long) offset << 48 >>> 32 | (long) length << 48 >>> 48;
      // The rebuilt key is XOR-ed with a constant and split again. The member invoked below also
      // receives its key as three parts.
      long codeKey = callKey ^ 0x343763eb0bb3L;
      int codeHigh = (int) (codeKey >>> 32);
      int codeMid = (int) (codeKey << 32 >>> 48);
      int codeLow = (int) (codeKey << 48 >>> 48);
      Object target = MemberHandles.field(-4926642091544639546L, callKey).get(this);
      Object[] arguments = MemberHandles.args(codeHigh, (short) codeMid, (short) codeLow);
      Method method = MemberHandles.method(-4943695991345943808L, callKey);
      try {
        return (Integer) method.invoke(target, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Runs four stages in order: the state check, the conversion of keys[offset..offset+length) to a
   * BigInteger, the block step (with or without the private-key checks), and the conversion back
   * to bytes. The returned array comes from the last invoked member.
   */
  @Override
  public byte[] process(long callKey, byte[] keys, int offset, int length) {
    try {
      // Each reflective call on this path gets its own XOR-derived key. rangeKey is the only one
      // split into parts, because the factor method takes it that way.
      long inputKey = callKey ^ 0x734323dba06dL;
      long exponentKey = callKey ^ 0x2b9a4ac2d704L;
      long limitKey = callKey ^ 0x77ea89766431L;
      long rangeKey = callKey ^ 0x1efec9f15ec1L;
      int rangeHigh = (int) (rangeKey >>> 32);
      int rangeMid = (int) (rangeKey << 32 >>> 48);
      int rangeLow = (int) (rangeKey << 48 >>> 48);
      long blockKey = callKey ^ 0x6104a567965bL;
      long inverseKey = callKey ^ 0x76193a760636L;
      long outputKey = callKey ^ 0x484c2d7d51f8L;
      // A single read of the shared context. It controls both the state check and the choice of
      // the private-key path.
      String flag = getContext();

      // With the context null, a null value in this field stops processing before any conversion.
      // With the context set, the check is skipped entirely.
      if (flag == null && MemberHandles.field(1228094274353117061L, callKey).get(this) == null) {
        // The message text comes from decodeString, using fixed id and seed values and the low 32
        // bits of callKey. Which cache slot is used therefore depends on the caller's key.
        throw new IllegalStateException(decodeString(272756670 - 8917, -272756670 - 661, (int) callKey));
      }

      Object inputTarget = MemberHandles.field(1228148936763583852L, callKey).get(this);
      Object[] inputArgs = MemberHandles.args(keys, inputKey, offset, length);
      Method inputMethod = MemberHandles.method(1228258646008442933L, callKey);
      BigInteger key;
      try {
        // The input range is turned into the BigInteger that every later branch starts from. It is
        // also the value the check below compares against.
        key = (BigInteger) inputMethod.invoke(inputTarget, inputArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // A negative key leaves the engine itself here, which then fails the cast below.
      Object result = this;
      // Zero counts as non-negative here. Negative keys skip every branch and reach the cast with
      // result still holding this.
      if (callKey >= 0L) {
        // This path is taken only when the context is null and the field holds PrivateKeyParams.
        // Public parameters, and any call with the context set, go to the plain block step at the
        // final else.
        if (flag == null && MemberHandles.field(1228094274353117061L, callKey).get(this) instanceof PrivateKeyParams) {
          PrivateKeyParams privateKey = (PrivateKeyParams) MemberHandles.field(1228094274353117061L, callKey).get(this);
          Object[] exponentArgs = MemberHandles.args(exponentKey);
          Method exponentMethod = MemberHandles.method(1227320734375537291L, callKey);
          BigInteger exponent;
          try {
            // The exponent is read from the key object. When it comes back null, the masking steps
            // are skipped and the plain block step runs instead.
            exponent = (BigInteger) exponentMethod.invoke(privateKey, exponentArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          if (exponent != null) {
            Object[] limitArgs = MemberHandles.args(limitKey);
            Method limitMethod = MemberHandles.method(1275015029541645327L, callKey);
            BigInteger limit;
            try {
              // limit is the second key value that all later steps use, as the modulus argument of
              // the reductions and the power calls.
              limit = (BigInteger) limitMethod.invoke(privateKey, limitArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            // lowest is a static field read with a null target. highest is computed from limit and
            // that same static field; the two bound the factor.
            Object lowest = MemberHandles.field(1227248279910636110L, callKey).get(null);
            Object[] highestArgs = MemberHandles.args(MemberHandles.field(1227248279910636110L, callKey).get(null));
            Method highestMethod = MemberHandles.method(1187276259134052606L, callKey);
            Object highest;
            try {
              highest = highestMethod.invoke(limit, highestArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            // The factor method is static and takes the range bounds interleaved with the three
            // parts of rangeKey. Its last argument is an instance field, so that field's value
            // must be in place before process runs.
            Object[] factorArgs = MemberHandles.args(lowest, rangeHigh, highest, (short) rangeMid, (short) rangeLow,
                MemberHandles.field(1228355649407454747L, callKey).get(this));
            Method factorMethod = MemberHandles.method(1187497890943183919L, callKey);
            BigInteger factor;
            try {
              factor = (BigInteger) factorMethod.invoke(null, factorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            // The factor combined with exponent and limit becomes the multiplier applied to the
            // input. It uses the same method id as the check call below, so both resolve to the
            // same member.
            Object[] powerArgs = MemberHandles.args(exponent, limit);
            Method powerMethod = MemberHandles.method(1183542710241164044L, callKey);
            Object powered;
            try {
              powered = powerMethod.invoke(factor, powerArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            // The input is combined with the powered factor and then reduced by limit. The block
            // step below therefore sees this masked value, not the raw input.
            Object[] productArgs = MemberHandles.args(key);
            Method productMethod = MemberHandles.method(1184413537337122971L, callKey);
            Object product;
            try {
              product = productMethod.invoke(powered, productArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            Object[] reduceArgs = MemberHandles.args(limit);
            Method reduceMethod = MemberHandles.method(1184072354839973086L, callKey);
            BigInteger masked;
            try {
              masked = (BigInteger) reduceMethod.invoke(product, reduceArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            // Same block method and key as the non-masked branches, applied here to the masked
            // value.
            Object blockTarget = MemberHandles.field(1228148936763583852L, callKey).get(this);
            Object[] blockArgs = MemberHandles.args(blockKey, masked);
            Method blockMethod = MemberHandles.method(1227457228103259982L, callKey);
            BigInteger maskedResult;
            try {
              maskedResult = (BigInteger) blockMethod.invoke(blockTarget, blockArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            Object[] inverseArgs = MemberHandles.args(limit, inverseKey, factor);
            Method inverseMethod = MemberHandles.method(1227435039263688739L, callKey);
            BigInteger inverse;
            try {
              inverse = (BigInteger) inverseMethod.invoke(null, inverseArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            Object[] unmaskArgs = MemberHandles.args(inverse);
            Method unmaskMethod = MemberHandles.method(1184413537337122971L, callKey);
            Object unmasked;
            try {
              unmasked = unmaskMethod.invoke(maskedResult, unmaskArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            Object[] finalReduceArgs = MemberHandles.args(limit);
            Method finalReduceMethod = MemberHandles.method(1184072354839973086L, callKey);
            BigInteger tmp;
            try {
              tmp = (BigInteger) finalReduceMethod.invoke(unmasked, finalReduceArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            // The result is raised back and compared with the input before it is used.
            Object[] checkArgs = MemberHandles.args(exponent, limit);
            Method checkMethod = MemberHandles.method(1183542710241164044L, callKey);
            Object check;
            try {
              check = checkMethod.invoke(tmp, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            Object[] equalArgs = MemberHandles.args(check);
            Method equalMethod = MemberHandles.method(1183903976187768204L, callKey);
            boolean matches;
            try {
              // Compares against key, the converted input, not the masked value. The method is
              // invoked on key with check as its single argument.
              matches = (Boolean) equalMethod.invoke(key, equalArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // On a mismatch, the computed value is discarded and never reaches the output
            // conversion.
            if (!matches) {
              throw new IllegalStateException(decodeString(272756670 - 8918, 272756670 - 8905, (int) callKey));
            }
            // Only a result that passed the check replaces the placeholder in result.
            result = tmp;
          } else {
            // Private key without an exponent: the input goes to the block step unmasked, and no
            // check is made.
            Object blockTarget = MemberHandles.field(1228148936763583852L, callKey).get(this);
            Object[] blockArgs = MemberHandles.args(blockKey, key);
            Method blockMethod = MemberHandles.method(1227457228103259982L, callKey);
            try {
              result = (BigInteger) blockMethod.invoke(blockTarget, blockArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } else {
          // Public parameters, or a set context. The raw input goes to the block step, and the
          // return value stays an Object until the cast below.
          Object blockTarget = MemberHandles.field(1228148936763583852L, callKey).get(this);
          Object[] blockArgs = MemberHandles.args(blockKey, key);
          Method blockMethod = MemberHandles.method(1227457228103259982L, callKey);
          try {
            result = blockMethod.invoke(blockTarget, blockArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      // Every non-negative branch has put a BigInteger here unless a member returned another type.
      // For negative keys this cast fails as noted above.
      BigInteger processed = (BigInteger) result;

      // Converts the processed value back to bytes through the same field's object that converted
      // the input.
      Object outputTarget = MemberHandles.field(1228148936763583852L, callKey).get(this);
      Object[] outputArgs = MemberHandles.args(outputKey, processed);
      Method outputMethod = MemberHandles.method(1227649973970558599L, callKey);
      Object output;
      try {
        output = outputMethod.invoke(outputTarget, outputArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (byte[]) output;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Static, so one call changes the branches taken by init and process in every instance. A
   * non-null value makes init skip storing parameters and makes process skip its state check and
   * the private-key path.
   */
  public static void setContext(String context) {
    ReflectiveBridge.context = context;
  }

  /**
   * Returns the shared value as last set, which starts as null after class initialization.
   */
  public static String getContext() {
    return context;
  }

  /**
   * Has no initializer. The static block sets it to null explicitly through setContext.
   */
  private static String context;
  /**
   * Neither field is named anywhere else in the class's code.
   */
  private CipherParams params;
  private SecureRandom random;

  static {
    // Runs once when the class loads. It must finish before any decodeString call, since that
    // method indexes strings and cache without checking them.
    try {
      long key = 131560504745951L;
      // The table has two entries. A packed input holding more chunks would fail with
      // ArrayIndexOutOfBoundsException at the store below.
      String[] decoded = new String[2];
      setContext(null);
      int count = 0;
      String packed = "";
      // Packed layout: a chunk whose length is chunkLength's starting value comes first, then each
      // following chunk is preceded by one char that gives its length.
      int packedLength = "".length();
      char chunkLength = '\u001a';
      int position = -1;
      while (true) {
        // Moves past the length char read at the end of the previous pass. It moves from -1 to 0
        // on the first pass.
        position++;
        // A chunk that runs past the end of packed throws StringIndexOutOfBoundsException. This
        // escapes through the catch below.
        char[] chars = packed.substring(position, position + chunkLength).toCharArray();
        int index = 0;
        // Each character is xor-ed with 94 and a mask cycling over seven values.
        do {
          int mask;
          switch (index % 7) {
            case 0:
              mask = 27;
              break;
            case 1:
              mask = 29;
              break;
            case 2:
              mask = 3;
              break;
            case 3:
              mask = 121;
              break;
            case 4:
              mask = 85;
              break;
            case 5:
              mask = 44;
              break;
            default:
              mask = 123;
              break;
          }
          chars[index] = (char) (chars[index] ^ (94 ^ mask));
          index++;
        } while (index < chars.length);
        // Entries are interned, so equal texts share one String instance.
        decoded[count++] = new String(chars).intern();
        // Moves to the char after the chunk. With a first chunk of length 26 starting at 0,
        // position becomes 26; the char there gives the next length, and the next pass reads from
        // 27.
        if ((position += chunkLength) >= packedLength) {
          break;
        }
        chunkLength = packed.charAt(position);
      }
      strings = decoded;
      // Sized to match strings, so every slot valid for one is valid for the other.
      cache = new String[2];
      // The static method gets 1L as its only argument and is invoked with a null target. The
      // result is stored once in modulus.
      Object[] arguments = MemberHandles.args(1L);
      Method method = MemberHandles.method(-2494575398632049622L, key);
      BigInteger value;
      try {
        value = (BigInteger) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      modulus = value;
    } catch (Throwable thrown) {
      // A checked exception thrown from here is not an Error, so the JVM wraps it in
      // ExceptionInInitializerError and later uses of the class fail.
      throw rethrow(thrown);
    }
  }

  /**
   * Builds message text from a stored entry. id and key pick the slot, and seed and key set the
   * starting masks. The result is cached, so later calls for the same slot return the first result
   * whatever their seed is.
   */
  private static String decodeString(int id, int seed, int key) {
    // Only the low 16 bits of id ^ key ^ 0xffffde67 are kept. Any value other than 0 or 1 throws
    // ArrayIndexOutOfBoundsException, since both arrays have two entries.
    int slot = (id ^ key ^ 0xffffde67) & 0xffff;
    if (cache[slot] == null) {
      char[] chars = strings[slot].toCharArray();
      int shift;
      // The shift is chosen from the low byte of the stored entry's first char, read before any
      // char is changed.
      switch (chars[0] & 0xff) {
          case 0:
              shift = 115;
              break;
          case 1:
              shift = 238;
              break;
          case 2:
              shift = 180;
              break;
          case 3:
              shift = 242;
              break;
          case 4:
              shift = 13;
              break;
          case 5:
              shift = 206;
              break;
          case 6:
              shift = 42;
              break;
          case 7:
              shift = 77;
              break;
          case 8:
              shift = 5;
              break;
          case 9:
              shift = 197;
              break;
          case 10:
              shift = 221;
              break;
          case 11:
              shift = 183;
              break;
          case 12:
              shift = 142;
              break;
          case 13:
              shift = 112;
              break;
          case 14:
              shift = 210;
              break;
          case 15:
              shift = 120;
              break;
          case 16:
              shift = 245;
              break;
          case 17:
              shift = 243;
              break;
          case 18:
              shift = 57;
              break;
          case 19:
              shift = 8;
              break;
          case 20:
              shift = 209;
              break;
          case 21:
              shift = 48;
              break;
          case 22:
              shift = 244;
              break;
          case 23:
              shift = 27;
              break;
          case 24:
              shift = 78;
              break;
          case 25:
              shift = 213;
              break;
          case 26:
              shift = 51;
              break;
          case 27:
              shift = 0;
              break;
          case 28:
              shift = 125;
              break;
          case 29:
              shift = 60;
              break;
          case 30:
              shift = 154;
              break;
          case 31:
              shift = 96;
              break;
          case 32:
              shift = 223;
              break;
          case 33:
              shift = 251;
              break;
          case 34:
              shift = 16;
              break;
          case 35:
              shift = 226;
              break;
          case 36:
              shift = 35;
              break;
          case 37:
              shift = 83;
              break;
          case 38:
              shift = 32;
              break;
          case 39:
              shift = 114;
              break;
          case 40:
              shift = 44;
              break;
          case 41:
              shift = 215;
              break;
          case 42:
              shift = 248;
              break;
          case 43:
              shift = 239;
              break;
          case 44:
              shift = 220;
              break;
          case 45:
              shift = 88;
              break;
          case 46:
              shift = 30;
              break;
          case 47:
              shift = 124;
              break;
          case 48:
              shift = 141;
              break;
          case 49:
              shift = 55;
              break;
          case 50:
              shift = 234;
              break;
          case 51:
              shift = 166;
              break;
          case 52:
              shift = 102;
              break;
          case 53:
              shift = 146;
              break;
          case 54:
              shift = 22;
              break;
          case 55:
              shift = 109;
              break;
          case 56:
              shift = 155;
              break;
          case 57:
              shift = 40;
              break;
          case 58:
              shift = 147;
              break;
          case 59:
              shift = 222;
              break;
          case 60:
              shift = 49;
              break;
          case 61:
              shift = 92;
              break;
          case 62:
              shift = 158;
              break;
          case 63:
              shift = 99;
              break;
          case 64:
              shift = 79;
              break;
          case 65:
              shift = 133;
              break;
          case 66:
              shift = 75;
              break;
          case 67:
              shift = 168;
              break;
          case 68:
              shift = 45;
              break;
          case 69:
              shift = 187;
              break;
          case 70:
              shift = 202;
              break;
          case 71:
              shift = 101;
              break;
          case 72:
              shift = 116;
              break;
          case 73:
              shift = 150;
              break;
          case 74:
              shift = 224;
              break;
          case 75:
              shift = 250;
              break;
          case 76:
              shift = 104;
              break;
          case 77:
              shift = 167;
              break;
          case 78:
              shift = 192;
              break;
          case 79:
              shift = 151;
              break;
          case 80:
              shift = 123;
              break;
          case 81:
              shift = 203;
              break;
          case 82:
              shift = 122;
              break;
          case 83:
              shift = 19;
              break;
          case 84:
              shift = 121;
              break;
          case 85:
              shift = 81;
              break;
          case 86:
              shift = 236;
              break;
          case 87:
              shift = 53;
              break;
          case 88:
              shift = 217;
              break;
          case 89:
              shift = 255;
              break;
          case 90:
              shift = 29;
              break;
          case 91:
              shift = 73;
              break;
          case 92:
              shift = 241;
              break;
          case 93:
              shift = 80;
              break;
          case 94:
              shift = 3;
              break;
          case 95:
              shift = 91;
              break;
          case 96:
              shift = 128;
              break;
          case 97:
              shift = 156;
              break;
          case 98:
              shift = 15;
              break;
          case 99:
              shift = 119;
              break;
          case 100:
              shift = 237;
              break;
          case 101:
              shift = 136;
              break;
          case 102:
              shift = 169;
              break;
          case 103:
              shift = 178;
              break;
          case 104:
              shift = 233;
              break;
          case 105:
              shift = 11;
              break;
          case 106:
              shift = 72;
              break;
          case 107:
              shift = 159;
              break;
          case 108:
              shift = 52;
              break;
          case 109:
              shift = 50;
              break;
          case 110:
              shift = 95;
              break;
          case 111:
              shift = 227;
              break;
          case 112:
              shift = 181;
              break;
          case 113:
              shift = 219;
              break;
          case 114:
              shift = 21;
              break;
          case 115:
              shift = 2;
              break;
          case 116:
              shift = 148;
              break;
          case 117:
              shift = 249;
              break;
          case 118:
              shift = 110;
              break;
          case 119:
              shift = 208;
              break;
          case 120:
              shift = 188;
              break;
          case 121:
              shift = 193;
              break;
          case 122:
              shift = 1;
              break;
          case 123:
              shift = 61;
              break;
          case 124:
              shift = 171;
              break;
          case 125:
              shift = 105;
              break;
          case 126:
              shift = 201;
              break;
          case 127:
              shift = 179;
              break;
          case 128:
              shift = 182;
              break;
          case 129:
              shift = 47;
              break;
          case 130:
              shift = 89;
              break;
          case 131:
              shift = 66;
              break;
          case 132:
              shift = 186;
              break;
          case 133:
              shift = 174;
              break;
          case 134:
              shift = 175;
              break;
          case 135:
              shift = 56;
              break;
          case 136:
              shift = 111;
              break;
          case 137:
              shift = 31;
              break;
          case 138:
              shift = 232;
              break;
          case 139:
              shift = 34;
              break;
          case 140:
              shift = 103;
              break;
          case 141:
              shift = 106;
              break;
          case 142:
              shift = 14;
              break;
          case 143:
              shift = 28;
              break;
          case 144:
              shift = 62;
              break;
          case 145:
              shift = 82;
              break;
          case 146:
              shift = 132;
              break;
          case 147:
              shift = 198;
              break;
          case 148:
              shift = 194;
              break;
          case 149:
              shift = 129;
              break;
          case 150:
              shift = 68;
              break;
          case 151:
              shift = 184;
              break;
          case 152:
              shift = 17;
              break;
          case 153:
              shift = 36;
              break;
          case 154:
              shift = 86;
              break;
          case 155:
              shift = 113;
              break;
          case 156:
              shift = 100;
              break;
          case 157:
              shift = 205;
              break;
          case 158:
              shift = 139;
              break;
          case 159:
              shift = 145;
              break;
          case 160:
              shift = 33;
              break;
          case 161:
              shift = 230;
              break;
          case 162:
              shift = 126;
              break;
          case 163:
              shift = 23;
              break;
          case 164:
              shift = 185;
              break;
          case 165:
              shift = 153;
              break;
          case 166:
              shift = 247;
              break;
          case 167:
              shift = 165;
              break;
          case 168:
              shift = 54;
              break;
          case 169:
              shift = 164;
              break;
          case 170:
              shift = 177;
              break;
          case 171:
              shift = 4;
              break;
          case 172:
              shift = 26;
              break;
          case 173:
              shift = 131;
              break;
          case 174:
              shift = 84;
              break;
          case 175:
              shift = 25;
              break;
          case 176:
              shift = 130;
              break;
          case 177:
              shift = 135;
              break;
          case 178:
              shift = 117;
              break;
          case 179:
              shift = 211;
              break;
          case 180:
              shift = 118;
              break;
          case 181:
              shift = 46;
              break;
          case 182:
              shift = 7;
              break;
          case 183:
              shift = 229;
              break;
          case 184:
              shift = 214;
              break;
          case 185:
              shift = 18;
              break;
          case 186:
              shift = 200;
              break;
          case 187:
              shift = 24;
              break;
          case 188:
              shift = 70;
              break;
          case 189:
              shift = 231;
              break;
          case 190:
              shift = 108;
              break;
          case 191:
              shift = 127;
              break;
          case 192:
              shift = 196;
              break;
          case 193:
              shift = 43;
              break;
          case 194:
              shift = 240;
              break;
          case 195:
              shift = 176;
              break;
          case 196:
              shift = 225;
              break;
          case 197:
              shift = 37;
              break;
          case 198:
              shift = 69;
              break;
          case 199:
              shift = 12;
              break;
          case 200:
              shift = 189;
              break;
          case 201:
              shift = 218;
              break;
          case 202:
              shift = 10;
              break;
          case 203:
              shift = 253;
              break;
          case 204:
              shift = 107;
              break;
          case 205:
              shift = 172;
              break;
          case 206:
              shift = 98;
              break;
          case 207:
              shift = 191;
              break;
          case 208:
              shift = 204;
              break;
          case 209:
              shift = 67;
              break;
          case 210:
              shift = 228;
              break;
          case 211:
              shift = 137;
              break;
          case 212:
              shift = 216;
              break;
          case 213:
              shift = 39;
              break;
          case 214:
              shift = 90;
              break;
          case 215:
              shift = 87;
              break;
          case 216:
              shift = 41;
              break;
          case 217:
              shift = 71;
              break;
          case 218:
              shift = 235;
              break;
          case 219:
              shift = 74;
              break;
          case 220:
              shift = 152;
              break;
          case 221:
              shift = 9;
              break;
          case 222:
              shift = 64;
              break;
          case 223:
              shift = 212;
              break;
          case 224:
              shift = 173;
              break;
          case 225:
              shift = 163;
              break;
          case 226:
              shift = 246;
              break;
          case 227:
              shift = 143;
              break;
          case 228:
              shift = 199;
              break;
          case 229:
              shift = 157;
              break;
          case 230:
              shift = 85;
              break;
          case 231:
              shift = 65;
              break;
          case 232:
              shift = 144;
              break;
          case 233:
              shift = 190;
              break;
          case 234:
              shift = 254;
              break;
          case 235:
              shift = 20;
              break;
          case 236:
              shift = 58;
              break;
          case 237:
              shift = 195;
              break;
          case 238:
              shift = 76;
              break;
          case 239:
              shift = 138;
              break;
          case 240:
              shift = 6;
              break;
          case 241:
              shift = 162;
              break;
          case 242:
              shift = 149;
              break;
          case 243:
              shift = 161;
              break;
          case 244:
              shift = 59;
              break;
          case 245:
              shift = 160;
              break;
          case 246:
              shift = 207;
              break;
          case 247:
              shift = 252;
              break;
          case 248:
              shift = 170;
              break;
          case 249:
              shift = 134;
              break;
          case 250:
              shift = 97;
              break;
          case 251:
              shift = 93;
              break;
          case 252:
              shift = 38;
              break;
          case 253:
              shift = 140;
              break;
          case 254:
              shift = 94;
              break;
          default:
              shift = 63;
              break;
      }
      // Both masks depend on the caller's key as well as the seed, so different keys give
      // different text for the same slot.
      int mixed = seed ^ key;
      // Subtracts with wrap-around into 0–255. For example, a low byte of 16 and a shift of 115
      // give 16 − 115 = −99, which becomes 157.
      int evenMask = (mixed & 0xff) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }

      // Same wrap as the even mask, but from bits 8–15 of mixed.
      int oddMask = ((mixed & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }

      // Even and odd positions use separate masks. Each mask changes after every use, so every
      // char depends on the earlier chars of the same parity.
      for (int index = 0; index < chars.length; index++) {
        if (index % 2 == 0) {
          chars[index] = (char) (chars[index] ^ evenMask);
          // Rotates the 8-bit mask right by 3 and mixes in the char just produced. For example,
          // 157 (10011101) rotates to 179 (10110011) before the XOR.
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (chars[index] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[index]) & 0xff;
        }
      }

      // Interned and stored, so every later request for this slot returns this same instance.
      cache[slot] = new String(chars).intern();
    }

    return cache[slot];
  }

  /**
   * The unchecked cast to T is erased at run time. The Throwable is thrown as is, checked or not,
   * without a throws clause naming it. The RuntimeException return type lets callers write throw
   * rethrow(x), although the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
