/*
 * Builds license-server requests for ping, obtaining, prolonging and releasing a ticket, sends
 * them, and checks the replies. Each request method XORs javaCallSiteId with fixed constants to
 * get per-step keys, resolves static helpers and request setters through MemberHandles, invokes
 * them reflectively, and passes the filled request to a send method whose argument shape (Object,
 * int, short, request, short) matches sendRequest. sendRequest joins its split key back into a
 * long, performs the call and, when guest bundles are present and the reply code is OK, checks the
 * reply's signature and its leading number. Exception messages come from decodeString, which
 * lazily unmasks entries that the static initializer put in encodedStrings and caches them in
 * decodedStrings. Any failure is passed up unchanged through rethrow.
 */
package com.jetbrains.codewithme.crypto;

import com.jetbrains.codeWithMe.model.MemberHandles;
import com.jetbrains.ls.requests.AbstractRequest;
import com.jetbrains.ls.requests.ObtainTicketRequest;
import com.jetbrains.ls.requests.PingRequest;
import com.jetbrains.ls.requests.ProlongTicketRequest;
import com.jetbrains.ls.requests.ReleaseTicketRequest;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;
import com.jetbrains.thinclient.CodeWithMeGuestBundle;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

// Every call goes through MemberHandles, which resolves the target member from an id and the call key.
public class RemoteCalls extends RemoteCallBase {

  /**
   * Holds one interned string per chunk produced by the static initializer, still masked;
   * decodeString reads a slot, unmasks a copy of its chars, and never writes back here.
   */
  private static final String[] encodedStrings;

  /**
   * Per-slot cache for decodeString, the same length as encodedStrings; a null entry means that
   * slot has not been unmasked yet.
   */
  private static final String[] decodedStrings;

  static {
    // Three slots: the loop below stores one string per chunk, and count is the next free slot.
    String[] decoded = new String[3];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // The first chunk's length is fixed here; every later chunk's length is read from the char
    // that follows the previous chunk.
    char chunkLength = 'K';
    // Starts at -1 so the increment at the top of the outer loop lands on 0 for the first chunk,
    // and later on the char just past the length char.
    int offset = -1;
    outer:
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int charCount = chars.length;
      int pos = 0;
      int limit = charCount;
      char[] buffer = chars;
      // The constant part of each char's mask; XORed with a salt that cycles with the char's
      // position.
      int seed = 24;
      int state;
      // The state machine visits state 0 (mask one char) and state 1 (check for the chunk's end)
      // in turn; a chunk of zero or one chars starts in state 0, any longer chunk starts in state
      // 1.
      if (charCount <= 1) {
        state = 0;
      } else {
        state = 1;
      }
      while (true) {
        if (state == 0) {
          int currentSeed = seed;
          char[] current = buffer;
          int index = pos;
          // This loop runs once per char: seed is the constant 24, so the break below is always
          // taken.
          while (true) {
            char[] target = current;
            int targetIndex = index;
            int mask = currentSeed;
            char c = current[index];
            int salt;
            // The salt repeats every seven chars, so positions 0 and 7 use the same salt; for
            // example position 3 is XORed with 24 ^ 85.
            switch (pos % 7) {
              case 0:
                salt = 123;
                break;
              case 1:
                salt = 14;
                break;
              case 2:
                salt = 26;
                break;
              case 3:
                salt = 85;
                break;
              case 4:
                salt = 70;
                break;
              case 5:
                salt = 98;
                break;
              default:
                salt = 103;
                break;
            }
            // XOR reverses itself, so applying the same mask twice gives back the original char.
            target[targetIndex] = (char) (c ^ (mask ^ salt));
            pos++;
            if (seed != 0) {
              break;
            }
            currentSeed = seed;
            current = buffer;
            index = seed;
          }
          state = 1;
          continue;
        }
        // All chars of the chunk are done once pos reaches the chunk length.
        if (limit <= pos) {
          String text = new String(buffer).intern();
          decoded[count++] = text;
          // Example: after a first chunk of 75 chars offset becomes 75, the char there gives the
          // next length, and the outer loop's increment starts the next chunk at 76.
          if ((offset += chunkLength) < packedLength) {
            chunkLength = packed.charAt(offset);
            break;
          }
          // Once offset passes the end of the packed text, the collected strings are published and
          // an empty cache of equal size is created for decodeString.
          encodedStrings = decoded;
          decodedStrings = new String[3];
          break outer;
        }
        state = 0;
      }
    }
  }

  public static PingResponse sendPing(String arg, String exchangeUrl, long javaCallSiteId, String secretKey) throws LicenseException, IOException {
    try {
      // Each key is javaCallSiteId XORed with its own constant, so one call-site id yields a
      // distinct key for every step of this method.
      long encodeKey = javaCallSiteId ^ 0x16c833616015L;
      long valueKey = javaCallSiteId ^ 0xc6d026ca12eL;
      long partKey = javaCallSiteId ^ 0x4f7980f09f8cL;
      // Splits the 64-bit key: partHigh is bits 63 to 32, partMid bits 31 to 16, partLow bits 15
      // to 0; for a key of 0x00001234ABCD5678 these are 0x1234, 0xABCD and 0x5678.
      int partHigh = (int) (partKey >>> 32);
      int partMid = (int) (partKey << 32 >>> 48);
      int partLow = (int) (partKey << 48 >>> 48);
      long extraKey = javaCallSiteId ^ 0x8e22243e03bL;
      long sendKey = javaCallSiteId ^ 0x6462abd8acd7L;
      int sendHigh = (int) (sendKey >>> 32);
      int sendMid = (int) (sendKey << 32 >>> 48);
      int sendLow = (int) (sendKey << 48 >>> 48);
      // Read once, before any work, and used below to decide whether the secret is set on the
      // request and which value goes out as the first send argument.
      CodeWithMeGuestBundle[] bundles = LicenseException.guestBundles();
      PingRequest request = new PingRequest();
      // exchangeUrl goes through a static helper keyed by encodeKey, and the result is stored on
      // the request by the setter resolved next.
      Object[] encodeArgs = MemberHandles.args(encodeKey, exchangeUrl);
      Method encode = MemberHandles.method(1137317959373469794L, javaCallSiteId);
      Object encoded;
      try {
        // invoke wraps any exception thrown by the target in InvocationTargetException; unwrapping
        // it here lets the outer catch pass the original exception up, so callers see the same
        // type as a direct call would throw.
        encoded = encode.invoke(null, encodeArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] setEncodedArgs = MemberHandles.args(encoded);
      Method setEncoded = MemberHandles.method(888509710477980217L, javaCallSiteId);
      try {
        setEncoded.invoke(request, setEncodedArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] valueArgs = MemberHandles.args(valueKey);
      Method getValue = MemberHandles.method(888584275538883555L, javaCallSiteId);
      Object value;
      try {
        value = getValue.invoke(null, valueArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] setValueArgs = MemberHandles.args(value);
      Method setValue = MemberHandles.method(890329060405343861L, javaCallSiteId);
      try {
        setValue.invoke(request, setValueArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object result;
      try {
        // The helper takes the key as int, short, short, so partMid and partLow are narrowed to 16
        // bits; no information is lost because each holds at most 16 bits.
        Object[] partArgs = MemberHandles.args(partHigh, (short) partMid, (short) partLow);
        Method getPart = MemberHandles.method(890383243621714997L, javaCallSiteId);
        Object part;
        try {
          part = getPart.invoke(null, partArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] setPartArgs = MemberHandles.args(part);
        Method setPart = MemberHandles.method(890490823721485122L, javaCallSiteId);
        try {
          setPart.invoke(request, setPartArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] setUrlArgs = MemberHandles.args(exchangeUrl);
        Method setUrl = MemberHandles.method(890520017719283500L, javaCallSiteId);
        try {
          setUrl.invoke(request, setUrlArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] extraArgs = MemberHandles.args(extraKey);
        Method getExtra = MemberHandles.method(890074199022227801L, javaCallSiteId);
        Object extra;
        try {
          extra = getExtra.invoke(null, extraArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] setExtraArgs = MemberHandles.args(extra);
        Method setExtra = MemberHandles.method(890162722581262250L, javaCallSiteId);
        try {
          setExtra.invoke(request, setExtraArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // The stamp helper takes no arguments, and its result is unboxed from Long before being
        // handed to the request's setter.
        Object[] stampArgs = MemberHandles.noArgs();
        Method getStamp = MemberHandles.method(1111292738774989540L, javaCallSiteId);
        long stamp;
        try {
          stamp = (Long) getStamp.invoke(null, stampArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] setStampArgs = MemberHandles.args(stamp);
        Method setStamp = MemberHandles.method(890225342222712334L, javaCallSiteId);
        try {
          setStamp.invoke(request, setStampArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // Until the checks below run, result holds secretKey; it is replaced by arg only when
        // guest bundles are present.
        result = secretKey;
      } catch (LicenseException ex) {
        throw wrapException(ex);
      }
      // The send step runs only for a non-negative javaCallSiteId; ping and prolongTicket accept
      // zero here, while obtainTicket and releaseTicket need a value above zero.
      if (javaCallSiteId >= 0L) {
        if (bundles != null) {
          // The secret is set on the request only when it is non-null, so a null secretKey still
          // lets the request be sent without it.
          if (result != null) {
            try {
              Object[] setSecretArgs = MemberHandles.args(secretKey);
              Method setSecret = MemberHandles.method(890267007053659621L, javaCallSiteId);
              try {
                setSecret.invoke(request, setSecretArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            } catch (LicenseException ex) {
              throw wrapException(ex);
            }
          }
          result = arg;
        }
        // The send key is split the same way as partKey; sendRequest puts the three pieces back
        // together into the full key.
        Object[] sendArgs = MemberHandles.args(result, sendHigh, (short) sendMid, request, (short) sendLow);
        Method send = MemberHandles.method(889775818944686737L, javaCallSiteId);
        try {
          result = send.invoke(null, sendArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      // The cast holds only if the send helper returned a PingResponse; otherwise
      // ClassCastException reaches the outer catch.
      return (PingResponse) result;
    } catch (Throwable thrown) {
      // Every Throwable, checked or not, leaves the method unchanged through rethrow.
      throw rethrow(thrown);
    }
  }

  public static ObtainTicketResponse obtainTicket(long javaCallSiteId, String exchangeUrl, String installationId, int kotlinVersion, int platformVersion, boolean multiCommit, String encryptionKey) throws LicenseException, IOException {
    try {
      long encodeKey = javaCallSiteId ^ 0x365246e7250fL;
      long partKey = javaCallSiteId ^ 0x6fe3f576da96L;
      int partHigh = (int) (partKey >>> 32);
      int partMid = (int) (partKey << 32 >>> 48);
      int partLow = (int) (partKey << 48 >>> 48);
      long extraKey = javaCallSiteId ^ 0x2cf777eae434L;
      long valueKey = javaCallSiteId ^ 0x287857c5a521L;
      long sendKey = javaCallSiteId ^ 0x44f8de5ee9cdL;
      int sendHigh = (int) (sendKey >>> 32);
      int sendMid = (int) (sendKey << 32 >>> 48);
      int sendLow = (int) (sendKey << 48 >>> 48);
      // Unlike sendPing, the stamp, encoded id and both key-derived strings are fetched first,
      // because ObtainTicketRequest takes them in its constructor instead of through setters.
      Object[] stampArgs = MemberHandles.noArgs();
      Method getStamp = MemberHandles.method(5365540060624142334L, javaCallSiteId);
      long stamp;
      try {
        stamp = (Long) getStamp.invoke(null, stampArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Here installationId, not exchangeUrl, is passed to the encoding helper.
      Object[] encodeArgs = MemberHandles.args(encodeKey, installationId);
      Method encode = MemberHandles.method(5391565436748234104L, javaCallSiteId);
      String encoded;
      try {
        encoded = (String) encode.invoke(null, encodeArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] partArgs = MemberHandles.args(partHigh, (short) partMid, (short) partLow);
      Method getPart = MemberHandles.method(5278612722434312495L, javaCallSiteId);
      String part;
      try {
        part = (String) getPart.invoke(null, partArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] extraArgs = MemberHandles.args(extraKey);
      Method getExtra = MemberHandles.method(5282372901381109497L, javaCallSiteId);
      String extra;
      try {
        extra = (String) getExtra.invoke(null, extraArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      ObtainTicketRequest obtainTicket = new ObtainTicketRequest(stamp, installationId, kotlinVersion, platformVersion, multiCommit, encoded, part, extra);
      // Fetched after the request is built, but before the key and send decisions that depend on
      // it.
      CodeWithMeGuestBundle[] bundles = LicenseException.guestBundles();
      Object[] valueArgs = MemberHandles.args(valueKey);
      Method getValue = MemberHandles.method(5278233464380036163L, javaCallSiteId);
      Object value;
      try {
        value = getValue.invoke(null, valueArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] setValueArgs = MemberHandles.args(value);
      Method setValue = MemberHandles.method(5278323070086834864L, javaCallSiteId);
      try {
        setValue.invoke(obtainTicket, setValueArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // encryptionKey is both the value set on the request and the default first send argument; it
      // is replaced by exchangeUrl when guest bundles are present.
      Object result = encryptionKey;
      // Requires javaCallSiteId above zero, so an id of zero skips the send and the method casts
      // encryptionKey as the response.
      if (javaCallSiteId > 0L) {
        if (bundles != null) {
          if (result != null) {
            try {
              Object[] setKeyArgs = MemberHandles.args(encryptionKey);
              Method setKey = MemberHandles.method(5278497739442272511L, javaCallSiteId);
              try {
                setKey.invoke(obtainTicket, setKeyArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            } catch (LicenseException ex) {
              throw wrapException(ex);
            }
          }
          result = exchangeUrl;
        }
        // The same argument layout as the other request methods: first argument, high int, mid
        // short, request, low short.
        Object[] sendArgs = MemberHandles.args(result, sendHigh, (short) sendMid, obtainTicket, (short) sendLow);
        Method send = MemberHandles.method(5279132452414582667L, javaCallSiteId);
        try {
          result = send.invoke(null, sendArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return (ObtainTicketResponse) result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static ProlongTicketResponse prolongTicket(String encryptionKey, long javaCallSiteId, String installationId, String exchangeUrl, String secretKey) throws LicenseException, IOException {
    try {
      // prolongTicket takes the same steps as obtainTicket, but with its own XOR constants and
      // member ids, so keys from one method do not match the other's.
      long encodeKey = javaCallSiteId ^ 0x599553459f99L;
      long partKey = javaCallSiteId ^ 0x24e0d46000L;
      int partHigh = (int) (partKey >>> 32);
      int partMid = (int) (partKey << 32 >>> 48);
      int partLow = (int) (partKey << 48 >>> 48);
      long extraKey = javaCallSiteId ^ 0x433062485ea2L;
      long valueKey = javaCallSiteId ^ 0x47bf42671fb7L;
      long sendKey = javaCallSiteId ^ 0x2b3fcbfc535bL;
      int sendHigh = (int) (sendKey >>> 32);
      int sendMid = (int) (sendKey << 32 >>> 48);
      int sendLow = (int) (sendKey << 48 >>> 48);
      CodeWithMeGuestBundle[] bundles = LicenseException.guestBundles();
      Object[] stampArgs = MemberHandles.noArgs();
      Method getStamp = MemberHandles.method(-1089777072454007448L, javaCallSiteId);
      long stamp;
      try {
        stamp = (Long) getStamp.invoke(null, stampArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // exchangeUrl is encoded here, and the request gets both the raw and the encoded form
      // through its constructor.
      Object[] encodeArgs = MemberHandles.args(encodeKey, exchangeUrl);
      Method encode = MemberHandles.method(-1133534958988277778L, javaCallSiteId);
      String encoded;
      try {
        encoded = (String) encode.invoke(null, encodeArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] partArgs = MemberHandles.args(partHigh, (short) partMid, (short) partLow);
      Method getPart = MemberHandles.method(-876221110596881479L, javaCallSiteId);
      String part;
      try {
        part = (String) getPart.invoke(null, partArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] extraArgs = MemberHandles.args(extraKey);
      Method getExtra = MemberHandles.method(-875758891145966481L, javaCallSiteId);
      String extra;
      try {
        extra = (String) getExtra.invoke(null, extraArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The request carries installationId and exchangeUrl; encryptionKey is not passed to the
      // constructor and only becomes the first send argument when guest bundles are present.
      ProlongTicketRequest prolongTicket = new ProlongTicketRequest(stamp, installationId, exchangeUrl, encoded, part, extra);
      Object result;
      try {
        Object[] valueArgs = MemberHandles.args(valueKey);
        Method getValue = MemberHandles.method(-876404664846700843L, javaCallSiteId);
        Object value;
        try {
          value = getValue.invoke(null, valueArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] setValueArgs = MemberHandles.args(value);
        Method setValue = MemberHandles.method(-876459086384410586L, javaCallSiteId);
        try {
          setValue.invoke(prolongTicket, setValueArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // secretKey is the default first send argument; the bundle check below decides whether it
        // is set on the request and then replaced by encryptionKey.
        result = secretKey;
      } catch (LicenseException ex) {
        throw wrapException(ex);
      }
      // A non-negative id is enough here, as in sendPing.
      if (javaCallSiteId >= 0L) {
        if (bundles != null) {
          if (result != null) {
            try {
              Object[] setSecretArgs = MemberHandles.args(secretKey);
              Method setSecret = MemberHandles.method(-876352011261836695L, javaCallSiteId);
              try {
                setSecret.invoke(prolongTicket, setSecretArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            } catch (LicenseException ex) {
              throw wrapException(ex);
            }
          }
          result = encryptionKey;
        }
        Object[] sendArgs = MemberHandles.args(result, sendHigh, (short) sendMid, prolongTicket, (short) sendLow);
        Method send = MemberHandles.method(-876705243947412195L, javaCallSiteId);
        try {
          result = send.invoke(null, sendArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return (ProlongTicketResponse) result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * The parameter order differs from the other request methods, so callers must match this
   * signature exactly; javaCallSiteId comes second.
   */
  public static ReleaseTicketResponse releaseTicket(String installationId, long javaCallSiteId, String exchangeUrl, String machineId, String encryptionKey) throws LicenseException, IOException {
    try {
      long encodeKey = javaCallSiteId ^ 0x11542a52a039L;
      long partKey = javaCallSiteId ^ 0x48e599c35fa0L;
      int partHigh = (int) (partKey >>> 32);
      int partMid = (int) (partKey << 32 >>> 48);
      int partLow = (int) (partKey << 48 >>> 48);
      long extraKey = javaCallSiteId ^ 0xbf11b5f6102L;
      long valueKey = javaCallSiteId ^ 0xf7e3b702017L;
      long sendKey = javaCallSiteId ^ 0x63feb2eb6cfbL;
      int sendHigh = (int) (sendKey >>> 32);
      int sendMid = (int) (sendKey << 32 >>> 48);
      int sendLow = (int) (sendKey << 48 >>> 48);
      CodeWithMeGuestBundle[] bundles = LicenseException.guestBundles();
      Object[] stampArgs = MemberHandles.noArgs();
      Method getStamp = MemberHandles.method(-3512775515598177592L, javaCallSiteId);
      long stamp;
      try {
        stamp = (Long) getStamp.invoke(null, stampArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // machineId is what gets encoded here, and it also goes into the request in place of an
      // installation id.
      Object[] encodeArgs = MemberHandles.args(encodeKey, machineId);
      Method encode = MemberHandles.method(-3466479560955824050L, javaCallSiteId);
      String encoded;
      try {
        encoded = (String) encode.invoke(null, encodeArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] partArgs = MemberHandles.args(partHigh, (short) partMid, (short) partLow);
      Method getPart = MemberHandles.method(-3713427574425416679L, javaCallSiteId);
      String part;
      try {
        part = (String) getPart.invoke(null, partArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] extraArgs = MemberHandles.args(extraKey);
      Method getExtra = MemberHandles.method(-3712965912248323121L, javaCallSiteId);
      String extra;
      try {
        extra = (String) getExtra.invoke(null, extraArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // installationId is not put into the request; it only becomes the first send argument when
      // guest bundles are present.
      ReleaseTicketRequest releaseTicket = new ReleaseTicketRequest(stamp, machineId, exchangeUrl, encoded, part, extra);
      Object[] valueArgs = MemberHandles.args(valueKey);
      Method getValue = MemberHandles.method(-3713734282300747403L, javaCallSiteId);
      Object value;
      try {
        value = getValue.invoke(null, valueArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] setValueArgs = MemberHandles.args(value);
      Method setValue = MemberHandles.method(-3713646858011938938L, javaCallSiteId);
      try {
        setValue.invoke(releaseTicket, setValueArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Defaults to encryptionKey; with guest bundles present it is set on the request and
      // installationId is sent in its place.
      Object result = encryptionKey;
      // As in obtainTicket, javaCallSiteId must be above zero for the request to be sent.
      if (javaCallSiteId > 0L) {
        if (bundles != null) {
          if (result != null) {
            try {
              Object[] setKeyArgs = MemberHandles.args(encryptionKey);
              Method setKey = MemberHandles.method(-3713540340127547959L, javaCallSiteId);
              try {
                setKey.invoke(releaseTicket, setKeyArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            } catch (LicenseException ex) {
              throw wrapException(ex);
            }
          }
          result = installationId;
        }
        Object[] sendArgs = MemberHandles.args(result, sendHigh, (short) sendMid, releaseTicket, (short) sendLow);
        Method send = MemberHandles.method(-3714033761652970819L, javaCallSiteId);
        try {
          result = send.invoke(null, sendArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return (ReleaseTicketResponse) result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Each reply is checked in order: reply code, text, signature, then the leading number against a
   * reference; any failed check ends the call with a LicenseException.
   */
  @NotNull
  public static AbstractFloatingResponse sendRequest(String baseUrl, int javaCallSiteId, short isTicketObtained, AbstractRequest path, short id) throws LicenseException, IOException {
    try {
      // The call key arrives split into an int and two shorts.
      long key = (long) javaCallSiteId << 32 | (long) isTicketObtained << 48 >>> 32 | (long) id << 48 >>> 48;
      long callKey = key ^ 0x72360905a35bL;
      int callHigh = (int) (callKey >>> 32);
      int callMid = (int) (callKey << 32 >>> 48);
      int callLow = (int) (callKey << 48 >>> 48);
      long verifyKey = key ^ 0x6f31886bca25L;
      CodeWithMeGuestBundle[] bundles = LicenseException.guestBundles();
      Object[] callArgs = MemberHandles.args(callHigh, baseUrl, path, (short) callMid, (short) callLow);
      // Every member in this method is resolved with the rebuilt key, not with a per-step derived
      // key.
      Method call = MemberHandles.method(-6877557072273937004L, key);
      Object reply;
      try {
        reply = call.invoke(null, callArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The reply itself is not the response; the response is read from a field of it, resolved by
      // id, and cast to AbstractFloatingResponse.
      AbstractFloatingResponse result = (AbstractFloatingResponse) MemberHandles.field(-6658022445394440390L, key).get(reply);
      // Without guest bundles the response is returned with no signature or number check.
      if (bundles == null) {
        return result;
      }
      // A response whose code is not OK is returned to the caller as is; only OK responses go
      // through the checks below.
      if (result.getResponseCode() != ResponseCode.OK) {
        return result;
      }
      Object[] textArgs = MemberHandles.noArgs();
      Method getText = MemberHandles.method(-6877305179722983033L, key);
      String responseString;
      try {
        // The response text is both the signed payload and the source of the number checked
        // further down.
        responseString = (String) getText.invoke(result, textArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      if (bundles != null) {
        // A missing text fails the call; slots are cached, so this message and the one at the end
        // of the method, which use identical arguments, share one decoded string.
        if (responseString == null) {
          throw wrapException(new LicenseException(decodeString(1893699360 + (char) -5460, -1893699360 + -(char) -18172, (int) key)));
        }
        try {
          Object[] detailArgs = MemberHandles.noArgs();
          Method getDetail = MemberHandles.method(-6877401665486220591L, key);
          Object responseDetail;
          try {
            responseDetail = getDetail.invoke(result, detailArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          // The empty SignatureOption array passes no extra options; verifyKey, derived from the
          // rebuilt key, selects the helper's behaviour.
          Object[] verifyArgs = MemberHandles.args(verifyKey, responseString, responseDetail,
              new SignatureOption[]{});
          Method verify = MemberHandles.method(-6659469540089500757L, key);
          try {
            // The check reports failure by throwing, for example a LicenseException, which the
            // catch below passes up unchanged; a normal return means the check passed.
            verify.invoke(null, verifyArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (LicenseException ex) {
          throw wrapException(ex);
        }
      }
      // The number before the first ':' must not be below the reference value.
      long issued = Long.parseLong(responseString.substring(0, responseString.indexOf(58)));
      try {
        Object[] referenceArgs = MemberHandles.noArgs();
        Method getReference = MemberHandles.method(-6648581091781257677L, key);
        long reference;
        try {
          // The reference comes from a no-argument static helper; a null result would fail while
          // being unboxed.
          reference = (Long) getReference.invoke(null, referenceArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // Equal values pass; only a number strictly below the reference is rejected.
        if (issued < reference) {
          throw new LicenseException(decodeString(1893699360 + (char) -5459, 1893699360 + (char) -7188, (int) key));
        }
      } catch (LicenseException ex) {
        throw wrapException(ex);
      }
      // Reached only with bundles non-null, because the null case already returned after the reply
      // was read.
      if (bundles != null) {
        return result;
      }
      throw wrapException(new LicenseException(decodeString(1893699360 + (char) -5460, -1893699360 + -(char) -18172, (int) key)));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static String lookupName(long javaCallSiteId, String name) {
    try {
      // lookupName has three possible results: the decoded expected name, the encoding helper's
      // output, or the lookup helper's output.
      long encodeKey = javaCallSiteId ^ 0x5059ca0e68d6L;
      long partKey = javaCallSiteId ^ 0x21fb5ab7e4a0L;
      int partHigh = (int) (partKey >>> 32);
      int partMid = (int) (partKey << 32 >>> 48);
      int partLow = (int) (partKey << 48 >>> 48);
      CodeWithMeGuestBundle[] bundles = LicenseException.guestBundles();
      int selector;
      try {
        // The string slot is chosen by the low 32 bits of javaCallSiteId, so a different id can
        // select and unmask a different slot.
        String expected = decodeString(-396748890 - 25241, -396748890 + -(char) -32010, (int) javaCallSiteId);
        // Without guest bundles the expected name is returned whatever name was passed.
        if (bundles == null) {
          return expected;
        }
        // A null name gives 0 here, because the comparison is made on the expected string.
        selector = expected.equals(name) ? 1 : 0;
        // For a negative id, neither branch runs and selector keeps the 0 or 1 from the
        // comparison, which is then passed to the lookup helper as its int argument.
        if (javaCallSiteId >= 0L) {
          if (selector != 0) {
            Object[] encodeArgs = MemberHandles.args(encodeKey);
            Method encode = MemberHandles.method(7804051430572652490L, javaCallSiteId);
            try {
              return (String) encode.invoke(null, encodeArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          // For a non-negative id with no match, the helper gets the high 32 bits of the part key;
          // partMid and partLow always come from that same key.
          selector = partHigh;
        }
      } catch (com.intellij.account.R.b.R ex) {
        throw wrapException(ex);
      }
      // Uses the same int, short, short layout as the part helpers in the request methods.
      Object[] lookupArgs = MemberHandles.args(selector, (short) partMid, (short) partLow);
      Method lookup = MemberHandles.method(7804019333633179892L, javaCallSiteId);
      try {
        return (String) lookup.invoke(null, lookupArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns its argument unchanged, so `throw wrapException(e)` throws the same exception object
   * with its type and stack trace intact.
   */
  private static Exception wrapException(Exception e) {
    return e;
  }

  /**
   * Turns strIndex and method_id into a slot number and caches the unmasked text per slot, so
   * later calls for the same slot return the same interned string without unmasking it again.
   */
  private static String decodeString(int strIndex, int salt, int method_id) {
    // Only the low 16 bits of the XOR pick the slot, so different argument combinations can reach
    // the same slot.
    int i = (strIndex ^ method_id ^ 0xffffdb69) & 0xffff;
    if (decodedStrings[i] == null) {
      char[] buf = encodedStrings[i].toCharArray();
      // The low byte of the first masked char selects the start value that both running keys are
      // measured from.
      int key = keyForIndex(buf[0] & 0xff);
      // Example: if (method_id ^ salt) & 0xffff is 0x1234 and the start value is 0x40, delta is
      // 0x34 - 0x40 = -12, which wraps to 244.
      int delta = ((method_id ^ salt) & 0xff) - key;
      if (delta < 0) {
        delta += 256;
      }
      // With the same numbers, step is 0x12 - 0x40 = -46, which wraps to 210; even positions use
      // delta and odd positions use step.
      int step = (((method_id ^ salt) & 0xffff) >>> 8) - key;
      if (step < 0) {
        step += 256;
      }
      for (int idx = 0; idx < buf.length; idx++) {
        if ((idx % 2) == 0) {
          buf[idx] ^= delta;
          // After each char is unmasked, its key is rotated right by 3 within 8 bits and XORed
          // with the unmasked char; for example 0x81 rotates to 0x30. This makes each later char
          // depend on the ones before it.
          delta = (delta>>>3|delta<<5) ^ buf[idx];
          // Masking keeps only 8 bits, dropping the high bits left over from the left shift, so
          // the key stays in 0 to 255.
          delta &= 0xff;
        } else {
          buf[idx] ^= step;
          step = (step>>>3|step<<5) ^ buf[idx];
          step &= 0xff;
        }
      }
      // Interning means equal results share one instance; the cache write is not synchronized, so
      // two threads may both unmask a slot, which yields equal strings.
      decodedStrings[i] = new String(buf).intern();
    }
    return decodedStrings[i];
  }

  /**
   * Called only with a value masked to 0 to 255; the default branch covers 255 and would cover any
   * larger input.
   */
  private static int keyForIndex(int mapIndex) {
    switch(mapIndex) {
      case 0: return 68;
      case 1: return 87;
      case 2: return 102;
      case 3: return 244;
      case 4: return 43;
      case 5: return 3;
      case 6: return 26;
      case 7: return 171;
      case 8: return 92;
      case 9: return 18;
      case 10: return 71;
      case 11: return 253;
      case 12: return 229;
      case 13: return 225;
      case 14: return 181;
      case 15: return 19;
      case 16: return 182;
      case 17: return 27;
      case 18: return 189;
      case 19: return 152;
      case 20: return 215;
      case 21: return 245;
      case 22: return 157;
      case 23: return 192;
      case 24: return 143;
      case 25: return 116;
      case 26: return 44;
      case 27: return 238;
      case 28: return 10;
      case 29: return 241;
      case 30: return 37;
      case 31: return 135;
      case 32: return 141;
      case 33: return 255;
      case 34: return 14;
      case 35: return 45;
      case 36: return 187;
      case 37: return 118;
      case 38: return 167;
      case 39: return 184;
      case 40: return 160;
      case 41: return 21;
      case 42: return 127;
      case 43: return 109;
      case 44: return 0;
      case 45: return 134;
      case 46: return 170;
      case 47: return 207;
      case 48: return 13;
      case 49: return 217;
      case 50: return 49;
      case 51: return 193;
      case 52: return 103;
      case 53: return 133;
      case 54: return 138;
      case 55: return 54;
      case 56: return 183;
      case 57: return 168;
      case 58: return 156;
      case 59: return 34;
      case 60: return 140;
      case 61: return 38;
      case 62: return 85;
      case 63: return 69;
      case 64: return 115;
      case 65: return 62;
      case 66: return 77;
      case 67: return 222;
      case 68: return 174;
      case 69: return 7;
      case 70: return 224;
      case 71: return 60;
      case 72: return 99;
      case 73: return 212;
      case 74: return 178;
      case 75: return 41;
      case 76: return 151;
      case 77: return 50;
      case 78: return 186;
      case 79: return 86;
      case 80: return 70;
      case 81: return 117;
      case 82: return 31;
      case 83: return 32;
      case 84: return 55;
      case 85: return 150;
      case 86: return 74;
      case 87: return 147;
      case 88: return 254;
      case 89: return 12;
      case 90: return 164;
      case 91: return 213;
      case 92: return 9;
      case 93: return 216;
      case 94: return 17;
      case 95: return 176;
      case 96: return 226;
      case 97: return 149;
      case 98: return 201;
      case 99: return 205;
      case 100: return 84;
      case 101: return 40;
      case 102: return 96;
      case 103: return 208;
      case 104: return 52;
      case 105: return 119;
      case 106: return 230;
      case 107: return 191;
      case 108: return 210;
      case 109: return 197;
      case 110: return 90;
      case 111: return 169;
      case 112: return 28;
      case 113: return 190;
      case 114: return 76;
      case 115: return 243;
      case 116: return 250;
      case 117: return 2;
      case 118: return 240;
      case 119: return 36;
      case 120: return 114;
      case 121: return 20;
      case 122: return 163;
      case 123: return 146;
      case 124: return 129;
      case 125: return 196;
      case 126: return 211;
      case 127: return 154;
      case 128: return 73;
      case 129: return 188;
      case 130: return 61;
      case 131: return 51;
      case 132: return 198;
      case 133: return 107;
      case 134: return 209;
      case 135: return 162;
      case 136: return 82;
      case 137: return 63;
      case 138: return 126;
      case 139: return 24;
      case 140: return 110;
      case 141: return 223;
      case 142: return 239;
      case 143: return 123;
      case 144: return 173;
      case 145: return 66;
      case 146: return 91;
      case 147: return 93;
      case 148: return 81;
      case 149: return 202;
      case 150: return 59;
      case 151: return 23;
      case 152: return 111;
      case 153: return 246;
      case 154: return 80;
      case 155: return 161;
      case 156: return 108;
      case 157: return 155;
      case 158: return 8;
      case 159: return 29;
      case 160: return 78;
      case 161: return 203;
      case 162: return 130;
      case 163: return 25;
      case 164: return 218;
      case 165: return 83;
      case 166: return 47;
      case 167: return 200;
      case 168: return 65;
      case 169: return 35;
      case 170: return 104;
      case 171: return 179;
      case 172: return 165;
      case 173: return 120;
      case 174: return 252;
      case 175: return 95;
      case 176: return 57;
      case 177: return 88;
      case 178: return 64;
      case 179: return 33;
      case 180: return 15;
      case 181: return 101;
      case 182: return 175;
      case 183: return 227;
      case 184: return 180;
      case 185: return 30;
      case 186: return 124;
      case 187: return 194;
      case 188: return 1;
      case 189: return 16;
      case 190: return 166;
      case 191: return 106;
      case 192: return 48;
      case 193: return 232;
      case 194: return 233;
      case 195: return 58;
      case 196: return 98;
      case 197: return 177;
      case 198: return 142;
      case 199: return 204;
      case 200: return 132;
      case 201: return 67;
      case 202: return 236;
      case 203: return 139;
      case 204: return 137;
      case 205: return 112;
      case 206: return 75;
      case 207: return 105;
      case 208: return 228;
      case 209: return 235;
      case 210: return 100;
      case 211: return 97;
      case 212: return 79;
      case 213: return 113;
      case 214: return 56;
      case 215: return 53;
      case 216: return 220;
      case 217: return 159;
      case 218: return 249;
      case 219: return 22;
      case 220: return 145;
      case 221: return 206;
      case 222: return 172;
      case 223: return 5;
      case 224: return 158;
      case 225: return 153;
      case 226: return 11;
      case 227: return 251;
      case 228: return 122;
      case 229: return 185;
      case 230: return 89;
      case 231: return 237;
      case 232: return 131;
      case 233: return 39;
      case 234: return 221;
      case 235: return 6;
      case 236: return 72;
      case 237: return 231;
      case 238: return 125;
      case 239: return 242;
      case 240: return 136;
      case 241: return 214;
      case 242: return 199;
      case 243: return 42;
      case 244: return 195;
      case 245: return 234;
      case 246: return 94;
      case 247: return 144;
      case 248: return 46;
      case 249: return 247;
      case 250: return 128;
      case 251: return 121;
      case 252: return 148;
      case 253: return 4;
      case 254: return 219;
      default: return 248;
    }
  }

  /**
   * The compiler infers RuntimeException for T at each `throw rethrow(...)` call, so checked
   * exceptions can leave methods that do not declare them; the cast is erased and the original
   * object is thrown unchanged. The RuntimeException return type lets callers write `throw` in
   * front, so the compiler sees that the calling method ends there.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
