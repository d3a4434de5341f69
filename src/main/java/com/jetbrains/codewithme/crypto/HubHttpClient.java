/*
 * Sends HTTP and HTTPS requests and turns their text responses into typed results, using TLS
 * settings prepared once when the class loads. The static initializer reads a timeout and optional
 * key-store settings through helper calls, then stores an SSL socket factory and context, or the
 * setup error, in static state that the connection code reads for each HTTPS connection. Public
 * entry points build a form payload or query string and reach the connection code only through
 * method and field handles that MemberHandles looks up from a numeric id and a key. Each step
 * passes on a key made by XOR-ing its own seed with a constant. Results travel as
 * status-and-reader or response-and-body pairs in CipherWrapper and are shaped by parser callbacks
 * or by the checks in performRequest.
 */
package com.jetbrains.codewithme.crypto;

import com.jetbrains.codeWithMe.model.MemberHandles;
import com.jetbrains.ls.requests.AbstractRequest;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.HubAuthTokenResponse;
import com.jetbrains.ls.responses.ObtainUserIdResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Small HTTP client: sends form-encoded parameters and reads text responses.
 */
public class HubHttpClient {
  /**
   * Set exactly once in the static initializer: the looked-up text parsed as an int, or 30000 when
   * the lookup or the parse fails in any way.
   */
  private static final int requestTimeoutMs;
  private static SSLSocketFactory socketFactory;
  private static SSLContext sslContext;
  /**
   * None of these three fields is assigned by name in this class; the initializer and
   * openConnection reach static state only through MemberHandles field handles.
   */
  private static Throwable initError;
  /**
   * Holds the 36 entries produced by unpackStrings; decodeString picks one entry by slot number
   * and decodes it on first use.
   */
  private static final String[] decodedStrings;
  /**
   * Parallel to decodedStrings, one slot per entry; a null slot means that entry has not been
   * decoded yet, and decodeString fills it the first time it is asked.
   */
  private static final String[] decodedCache;

  static {
    // Any Throwable raised during setup, including failed handle lookups, leaves through rethrow,
    // so class initialization fails and no method of this class becomes usable.
    try {
      // This one constant is passed to every handle lookup in this block, and its low 32 bits go
      // to each decodeString call, so both must match the ids written beside them.
      long key = 35786420255269L;

      // Two packed string tables; every entry after the first is prefixed by its length.
      String[] strings = new String[36];
      // unpackStrings returns the next free index, so the second table starts right after the last
      // entry written by the first.
      int count = unpackStrings("", '\u0014', 86, strings, 0);
      unpackStrings("", '\u0016', 102, strings, count);
      decodedStrings = strings;
      // Sized like the string table so that every slot decodeString can reach has its own cache
      // entry.
      decodedCache = new String[36];

      int tmpValue;
      try {
        // The default "30000" is passed along with the name, so the helper can return it when the
        // setting is absent.
        String value = (String) invokeUnwrapped(MemberHandles.method(-309859409655266506L, key), null,
          MemberHandles.args(decodeString(752736517, 752736323, (int) key), String.valueOf(30000)));
        // Integer.parseInt throws on null or non-numeric text; the catch below handles that case
        // as well as any lookup failure.
        tmpValue = Integer.parseInt(value);
      } catch (Throwable ignore) {
        tmpValue = 30000;
      }
      requestTimeoutMs = tmpValue;

      try {
        // The protocol name is decoded at run time; an unsupported name throws
        // NoSuchAlgorithmException, a GeneralSecurityException, which the inner catch records.
        SSLContext ctx = SSLContext.getInstance(decodeString(752736516, -752722855, (int) key));
        // Stays null unless a key-store path is found; SSLContext.init then falls back to the
        // default key managers of the installed providers.
        KeyManager[] keyManagerFactory = null;
        // A first name is tried for the key-store path; the password is looked up under a matching
        // name with "" as its default.
        String xmppKsPath = (String) invokeUnwrapped(MemberHandles.method(-357668879021754150L, key), null,
          MemberHandles.args(decodeString(752736571, -752715577, (int) key)));

        String xmppKsPass;
        if (xmppKsPath != null) {
          xmppKsPass = (String) invokeUnwrapped(MemberHandles.method(-309859409655266506L, key), null,
            MemberHandles.args(decodeString(752736570, -752744120, (int) key), ""));
        } else {
          // When the first path is absent, a second path name and its password name are tried; the
          // password is fetched even if this path is absent too, but it is then not used.
          xmppKsPath = (String) invokeUnwrapped(MemberHandles.method(-357668879021754150L, key), null,
            MemberHandles.args(decodeString(752736569, -752744971, (int) key)));
          xmppKsPass = (String) invokeUnwrapped(MemberHandles.method(-309859409655266506L, key), null,
            MemberHandles.args(decodeString(752736568, 752745161, (int) key), ""));
        }

        // A client key store is loaded only when one of the two lookups produced a path.
        if (xmppKsPath != null) {
          // The key-store type is computed by a helper call, and the instance is created from it,
          // before the file is opened.
          Object keyStoreType = invokeUnwrapped(MemberHandles.method(-526311519656871753L, key), null, MemberHandles.noArgs());
          KeyStore xmppKeyStore = (KeyStore) invokeUnwrapped(MemberHandles.method(-526235485943430903L, key), null,
            MemberHandles.args(keyStoreType));

          // try-with-resources closes the file stream even if loading fails; a missing file or
          // wrong password surfaces as IOException or GeneralSecurityException and is recorded
          // below.
          try (InputStream fs = new BufferedInputStream(new FileInputStream(xmppKsPath))) {
            invokeUnwrapped(MemberHandles.method(-526199479429383941L, key), xmppKeyStore,
              MemberHandles.args(fs, xmppKsPass.toCharArray()));
          }
          // The same password unlocks both the store and the private keys in it, so a store whose
          // key password differs from its store password fails here.
          KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
          kmf.init(xmppKeyStore, xmppKsPass.toCharArray());
          keyManagerFactory = kmf.getKeyManagers();
        }

        // The null trust-manager array and the null SecureRandom make SSLContext use the platform
        // defaults for both.
        ctx.init(keyManagerFactory, (TrustManager[]) null, null);

        // The socket factory is stored before the context; both go into static fields through
        // handles, not by direct assignment.
        MemberHandles.field(-523257407507880865L, key).set(null, ctx.getSocketFactory());
        MemberHandles.field(-523131846195577260L, key).set(null, ctx);
      } catch (GeneralSecurityException | IOException e) {
        // Only security and I/O setup errors are stored instead of thrown, so the class still
        // loads; other failures go to the outer catch and fail class initialization.
        MemberHandles.field(-526104553762043352L, key).set(null, e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Splits packed into segments: the first is firstLength chars long, and each later one is
   * preceded by one char that holds its length. Each char is XOR-ed with key ^ mix, where mix
   * cycles through seven values by position in the segment. Example with firstLength 3: chars 0..2
   * form entry one, char 3 gives the next length L, chars 4..3+L form entry two, and so on.
   * Returns the index after the last entry written.
   */
  private static int unpackStrings(String packed, int firstLength, int key, String[] target, int index) {
    int length = firstLength;
    int position = -1;
    while (true) {
      // Starting from -1, the increment lands on 0 the first time; on later rounds it steps past
      // the length char just read.
      position++;
      char[] chars = packed.substring(position, position + length).toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int mix;
        switch (i % 7) {
          case 0:
            mix = 96;
            break;
          case 1:
            mix = 93;
            break;
          case 2:
            mix = 15;
            break;
          case 3:
            mix = 107;
            break;
          case 4:
            mix = 79;
            break;
          case 5:
            mix = 27;
            break;
          default:
            mix = 23;
            break;
        }
        // XOR with the same value reverses itself, so one routine both packs and unpacks.
        chars[i] = (char) (chars[i] ^ (key ^ mix));
      }
      // Interning makes equal decoded strings share one instance across both tables.
      target[index++] = new String(chars).intern();
      position += length;
      // The loop ends only when position reaches or passes the end of packed; otherwise the char
      // at position is read as the next segment length.
      if (position >= packed.length()) {
        return index;
      }
      length = packed.charAt(position);
    }
  }

  /**
   * Reads the whole reader in 1024-char chunks until read returns -1, and closes the reader in
   * finally whether reading succeeds or fails. An empty stream gives "". The seed parameter is not
   * read in this method.
   */
  @NotNull
  private static String readFully(long seed, BufferedReader reader) throws IOException {
    try {
      StringBuilder builder = new StringBuilder();
      char[] buffer = new char[1024];

      try {
        for (int charsRead = reader.read(buffer); charsRead >= 0; charsRead = reader.read(buffer)) {
          builder.append(buffer, 0, charsRead);
        }
      } finally {
        reader.close();
      }

      return builder.toString();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Opens the request through a handle, with its own derived key and the proxy flag, reads the
   * full text through a second handle using the reader taken from the returned wrapper, and only
   * then checks the wrapper's status. Reading first means that a non-200 status still yields an
   * IOException whose message is a decoded prefix followed by the text that was read.
   */
  private static String requestText(long seed, URL requestUrl, Map payload, boolean useProxy) throws IOException {
    try {
      long openKey = seed ^ 0x40b225bac692L;
      long readKey = seed ^ 0x55cc12d88995L;

      CipherWrapper conn = (CipherWrapper) invokeUnwrapped(MemberHandles.method(1072581376099342268L, seed), null,
        MemberHandles.args(requestUrl, payload, openKey, useProxy));

      String responseBody = (String) invokeUnwrapped(MemberHandles.method(1072660968594986164L, seed), null,
        MemberHandles.args(readKey, (BufferedReader) MemberHandles.field(956987125281442737L, seed).get(conn)));

      if (((Integer) MemberHandles.field(956905880567636452L, seed).get(conn)).intValue() != 200) {
        throw new IOException(decodeString(168243012, 168233492, (int) seed) + responseBody);
      }

      return responseBody;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Launches a simple GET request to a particular URL.
   */
  public static String fetchBody(long seed, URL url) throws IOException {
    try {
      // The derived key is passed on, never used directly, so the callee can derive its own keys
      // from it.
      long key = seed ^ 0x25f32258151cL;

      // An empty map means no headers and no form body; the ResponseCollector decides the result
      // type, either a String body or an IOException value.
      Object result = invokeUnwrapped(MemberHandles.method(-3638435406571215099L, seed), null,
        MemberHandles.args(url, Collections.emptyMap(), key, new ResponseCollector()));

      // The collector hands back the failure instead of throwing it.
      if (result instanceof IOException) {
        throw (IOException) result;
      }
      return (String) result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Sends {@code payload} to {@code url} and passes the status code and response text to {@code parser}.
   */
  public static Object requestWithParser(URL url, Map payload, long seed, ResponseParser parser) throws IOException {
    try {
      // Passes true as the proxy flag and a key derived from the caller's seed; whatever the
      // parser returns comes back unchanged as Object.
      return invokeUnwrapped(MemberHandles.method(-2837769955612326664L, seed), null,
        MemberHandles.args(url, payload, seed ^ 0x2bef432c9077L, true, parser));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Reads the whole response line by line and hands the status code and text to {@code parser}.
   */
  private static Object streamWithParser(URL url, Map payload, long seed, boolean useProxy, ResponseParser parser) throws IOException {
    // Lines are rejoined with "\n" and no trailing newline, so "a\r\nb\n" becomes "a\nb"; original
    // line endings are not kept. The reader is closed in finally, and the parser receives the
    // wrapper's status even when it is not 200.
    try {
      CipherWrapper parts = (CipherWrapper) invokeUnwrapped(MemberHandles.method(5255569654658666929L, seed), null,
        MemberHandles.args(url, payload, seed ^ 0x5b6778e3809fL, useProxy));

      BufferedReader reader = (BufferedReader) MemberHandles.field(5425427345787620796L, seed).get(parts);
      StringBuilder sb = new StringBuilder();

      try {
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
          // Adding the separator only before the second and later lines keeps a one-line body free
          // of newlines.
          if (sb.length() > 0) {
            sb.append("\n");
          }

          sb.append(line);
        }
      } finally {
        reader.close();
      }

      // The parser is called through a handle with the int status and the joined text, and its
      // return value becomes this method's result.
      return invokeUnwrapped(MemberHandles.method(5255198717209887371L, seed), parser,
        MemberHandles.args(((Integer) MemberHandles.field(5425297140759799785L, seed).get(parts)).intValue(), sb.toString()));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Makes a first attempt with false as the third argument; only an IOException leads to a retry
   * decision, and any other exception goes straight to the caller. The second attempt runs at most
   * once, and its own failure is not caught here.
   */
  @NotNull
  private static CipherWrapper openRequest(URL url,
                                           Map payload,
                                           long seed, boolean useProxy) throws IOException {
    try {
      long key1 = seed ^ 0x37c1c753daa0L;
      long key2 = seed ^ 0x79f32afa1fcaL;

      try {
        return (CipherWrapper) invokeUnwrapped(MemberHandles.method(-4001951691450831244L, seed), null,
          MemberHandles.args(key1, url, false, payload, useProxy));
      } catch (IOException e) {
        // Retry once with the wrapped socket factory when the host check allows it.
        boolean shouldRetry = (Boolean) invokeUnwrapped(MemberHandles.method(-4001797096007111076L, seed), null,
          MemberHandles.args(key2, url, useProxy, e));
        // When the decision is no, the original IOException is rethrown as is, so the caller sees
        // the first failure and not a wrapper.
        if (!shouldRetry) {
          throw e;
        }

        return (CipherWrapper) invokeUnwrapped(MemberHandles.method(-4001951691450831244L, seed), null,
          MemberHandles.args(key1, url, true, payload, useProxy));
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Looks up a proxy for the URL; if that lookup throws IOException the request goes direct. An
   * IOException from the proxied attempt leads to exactly one direct attempt with the same
   * arguments; without a proxy the failure is rethrown.
   */
  @NotNull
  private static CipherWrapper connect(long seed, URL url, boolean defaultProxy, Map payload, boolean retriedWithoutProxy) throws IOException {
    try {
      long key1 = seed ^ 0x68ff27ebf916L;
      long key2 = seed ^ 0x2676618d187bL;

      Proxy proxy = null;
      try {
        try {
          // A failed proxy lookup is ignored on purpose, so proxy stays null and the request is
          // tried without one.
          proxy = (Proxy) invokeUnwrapped(MemberHandles.method(1357430960754200626L, seed), null,
            MemberHandles.args(url, key1));
        } catch (IOException ignored) {
        }

        return (CipherWrapper) invokeUnwrapped(MemberHandles.method(1357650937255849353L, seed), null,
          MemberHandles.args(url, defaultProxy, proxy, payload, retriedWithoutProxy, key2));
      } catch (IOException e) {
        // Nothing to fall back from when no proxy was used, so the error goes to the caller
        // unchanged.
        if (proxy == null) {
          throw e;
        }

        // The proxied attempt failed, try a direct connection.
        return (CipherWrapper) invokeUnwrapped(MemberHandles.method(1357650937255849353L, seed), null,
          MemberHandles.args(url, defaultProxy, null, payload, retriedWithoutProxy, key2));
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Decides from the URL host, the proxy flag and the first error. A null or empty host gives
   * false. More than one resolved address gives true. Otherwise it gives true only when a proxy
   * was tried and the single address is loopback or wildcard, or the first error is an
   * IOException. An unknown host gives triedProxy, and any other resolver error gives false.
   */
  private static boolean isLoopbackFailure(long seed, URL url, boolean triedProxy, Throwable first) {
    try {
      String host = url.getHost();

      if (host == null || host.isEmpty()) {
        return false;
      }

      try {
        InetAddress[] addrs = InetAddress.getAllByName(host);
        if (addrs.length > 1) {
          return true;
        }
        // Reached only with zero or one address; the length test also keeps addrs[0] below from
        // being read on an empty array.
        if (!triedProxy || addrs.length != 1) {
          return false;
        }

        InetAddress candidate = addrs[0];
        if (candidate.isLoopbackAddress() || candidate.isAnyLocalAddress()) {
          return true;
        }

        // With a proxy tried and an ordinary single address, the answer depends only on the type
        // of the first error.
        return first instanceof IOException;
      } catch (UnknownHostException e) {
        // A host that cannot be resolved counts as retryable only when the first attempt used a
        // proxy.
        return triedProxy;
      } catch (Throwable ignored) {
        return false;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Opens the connection, through the proxy when one is given. It sets TLS, timeouts and headers,
   * writes a form body when there is one, and returns a wrapper of status and reader. For HTTPS it
   * first rethrows any stored setup error. A non-200 HTTP status returns a reader over the status
   * message, not the response body. Connections that are not HTTP skip the status check and always
   * report 200.
   */
  @NotNull
  private static CipherWrapper openConnection(URL url, boolean allowUntrusted, @Nullable Proxy proxy, Map headers, boolean captureErrorStream, long seed)
    throws IOException {
    try {
      long key1 = seed ^ 0x6b590b18e13cL;

      URLConnection urlConnection;
      if (proxy != null) {
        urlConnection = url.openConnection(proxy);
      } else {
        urlConnection = url.openConnection();
      }

      if (urlConnection instanceof HttpsURLConnection) {
        // The setup error stored at class load stops HTTPS use only; a plain HTTP URL still
        // connects even if TLS setup failed.
        Throwable error = (Throwable) MemberHandles.field(766888898007840830L, seed).get(null);
        if (error != null) {
          if (error instanceof IOException) {
            throw (IOException) error;
          } else {
            // Errors that are not IOExceptions, such as a GeneralSecurityException, are wrapped so
            // the method's throws clause still covers them.
            throw new IOException(error);
          }
        }

        HttpsURLConnection secureUrlConnection = (HttpsURLConnection) urlConnection;

        SSLSocketFactory sslFactory;
        // When allowUntrusted is set, the shared factory is wrapped in TlsSocketFactory, which
        // also receives captureErrorStream; otherwise the shared factory is used as is.
        if (allowUntrusted) {
          sslFactory = new TlsSocketFactory((SSLSocketFactory) MemberHandles.field(768826877092058697L, seed).get(null), captureErrorStream);
        } else {
          sslFactory = (SSLSocketFactory) MemberHandles.field(768826877092058697L, seed).get(null);
        }

        secureUrlConnection.setSSLSocketFactory(sslFactory);
      }

      // Read and connect timeouts both come from the same static int field, so one value bounds
      // both phases.
      urlConnection.setReadTimeout(MemberHandles.field(769627229705110485L, seed).getInt(null));
      urlConnection.setConnectTimeout(MemberHandles.field(769627229705110485L, seed).getInt(null));
      urlConnection.setRequestProperty(decodeString(-1989989620, -1989999556, (int) seed), decodeString(-1989989617, -1989985763, (int) seed));

      String userInfo = url.getUserInfo();
      if (userInfo != null && userInfo.length() > 0) {
        byte[] credentialBytes = userInfo.getBytes(StandardCharsets.UTF_8);
        byte[] encodedBytes = (byte[]) invokeUnwrapped(MemberHandles.method(739960232121598622L, seed), null,
          MemberHandles.args(credentialBytes, key1));
        String encodedCredentials = new String(encodedBytes, StandardCharsets.UTF_8);
        urlConnection.setRequestProperty(decodeString(-1989989618, 1989990004, (int) seed), decodeString(-1989989623, -1989974339, (int) seed) + encodedCredentials);
      }

      if (!headers.isEmpty()) {
        StringBuilder sb = new StringBuilder();

        // Prefixed entries become request headers, the rest go into the form body.
        for (Object item : headers.entrySet()) {
          // Keys and values are cast to String, so a map holding other types fails here with
          // ClassCastException.
          Map.Entry entry = (Map.Entry) item;
          String key = (String) entry.getKey();

          // Keys that start with the decoded prefix are sent as headers with that prefix removed;
          // the remaining entries form the body.
          if (key.startsWith(decodeString(-1989989624, 1989971071, (int) seed))) {
            urlConnection.setRequestProperty(key.substring(decodeString(-1989989621, 1989977889, (int) seed).length()), (String) entry.getValue());
          } else {
            if (sb.length() > 0) {
              sb.append("");
            }

            // Only the value is URL-encoded in UTF-8; the key is appended as given, so keys must
            // already be safe for a form body.
            sb.append(key).append("").append(URLEncoder.encode((String) entry.getValue(), StandardCharsets.UTF_8));
          }
        }

        if (sb.length() > 0) {
          // setDoOutput must come before getOutputStream, or the stream cannot be obtained; on an
          // HTTP connection, writing output also switches the request method from GET to POST.
          urlConnection.setDoOutput(true);
          try (OutputStream out = urlConnection.getOutputStream()) {
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
          }
        }
      }

      if (urlConnection instanceof HttpURLConnection) {
        HttpURLConnection urlConnection2 = (HttpURLConnection) urlConnection;

        // getResponseCode sends the request if it has not been sent yet, and for HTTP it is where
        // a connection failure first shows up.
        int responseCode = urlConnection2.getResponseCode();
        if (responseCode != 200) {
          // The status message can be null when the server gives none, so an empty string is used
          // to keep the reader non-null.
          String reason = urlConnection2.getResponseMessage();

          if (reason == null) {
            reason = "";
          }

          return new CipherWrapper<>(responseCode, new BufferedReader(new StringReader(reason)));
        }
      }

      InputStream inputStream = urlConnection.getInputStream();
      String contentEncoding = urlConnection.getContentEncoding();
      // The stream is unpacked with GZIPInputStream only when the content encoding matches a
      // decoded name, ignoring case; other encodings pass through as they are.
      if (decodeString(-1989989622, -1989985193, (int) seed).equalsIgnoreCase(contentEncoding)) {
        inputStream = new GZIPInputStream(inputStream);
      }

      // InputStreamReader is built without a charset here, so the body is decoded with the
      // platform default charset.
      return new CipherWrapper<>
        (200, new BufferedReader(new InputStreamReader(inputStream)));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Requests an auth token using form parameters.
   */
  public static HubAuthTokenResponse requestAuthToken(long seed, String url, String login, String password) throws IOException {
    try {
      // The payload holds one fixed pair plus the login and the password, and is sent through a
      // handle with this derived key.
      long key = seed ^ 0x39d26b48d0b5L;

      Map payload = new HashMap<>();
      payload.put(decodeString(53446749, 53453507, (int) seed), decodeString(53446748, 53452443, (int) seed));
      payload.put(decodeString(53446751, 53463694, (int) seed), login);
      payload.put(decodeString(53446750, -53456860, (int) seed), password);
      return (HubAuthTokenResponse) invokeUnwrapped(MemberHandles.method(-6200250728212346266L, seed), null,
        MemberHandles.args(url, payload, key));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static HubAuthTokenResponse requestAuthTokenFull(int seedHigh, String url, String login, String password, String providerPluginId,
                                                          short seedMid, String providerToken, short seedLow) throws IOException {
    try {
      // Packs the three parts into one long: seedHigh fills bits 32-63, the low 16 bits of seedMid
      // fill bits 16-31, and the low 16 bits of seedLow fill bits 0-15. The << 48 >>> 32 and << 48
      // >>> 48 steps drop sign extension from negative shorts. For example, seedHigh 1, seedMid 2
      // and seedLow 3 give 0x0000000100020003, and seedMid -1 gives 0xFFFF in bits 16-31 only.
      long seed = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
      long key = seed ^ 0x1441657e5e7fL;

      Map payload = new HashMap<>();
      // Five entries are added: one fixed pair, the login, the password, the provider plugin id
      // and the provider token, each under a decoded key.
      payload.put(decodeString(219743891, -219771440, (int) seed), decodeString(219743890, 219772752, (int) seed));
      payload.put(decodeString(219743889, -219772008, (int) seed), login);
      payload.put(decodeString(219743888, -219764003, (int) seed), password);
      payload.put(decodeString(219743887, 219747191, (int) seed), providerPluginId);
      payload.put(decodeString(219743886, -219746051, (int) seed), providerToken);
      return (HubAuthTokenResponse) invokeUnwrapped(MemberHandles.method(2827808955223065772L, seed), null,
        MemberHandles.args(url, payload, key));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Adds two fixed entries to the map it is given, so callers must pass a mutable map;
   * Collections.emptyMap or singletonMap would throw UnsupportedOperationException here. The
   * request is sent with false as the proxy flag, and the lambda turns status and body into the
   * response.
   */
  private static HubAuthTokenResponse postAuthToken(String url, Map payload, long seed) throws IOException {
    try {
      long key = seed ^ 0x1b543f3931a9L;

      payload.put(decodeString(1751603442, 1751608788, (int) seed), decodeString(1751603443, -1751596538, (int) seed));
      payload.put(decodeString(1751603444, -1751604053, (int) seed), decodeString(1751603445, -1751596157, (int) seed));
      return (HubAuthTokenResponse) invokeUnwrapped(MemberHandles.method(8736992046573036838L, seed), null,
        MemberHandles.args(new URL(url), payload, key, false, (ResponseParser<HubAuthTokenResponse>) (responseStatus, responseBody) -> {
          try {
            long parserKey = 55245805143812L;
            // Only status 200 builds the OK response directly from the body; every other status is
            // handed to a helper together with the body.
            if (responseStatus == 200) {
              return new HubAuthTokenResponse(responseBody, ResponseCode.OK, "", responseStatus);
            }

            return (HubAuthTokenResponse) invokeUnwrapped(MemberHandles.method(5015826801395423969L, parserKey), null,
              MemberHandles.args(responseStatus, responseBody));
          } catch (Throwable t) {
            throw rethrow(t);
          }
        }));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Requests the user id for the given parameters.
   */
  public static ObtainUserIdResponse obtainUserId(String sessionCode, long seed, String hubUrl) throws IOException, BundleRegistry {
    try {
      // One derived key fetches the target address and the other goes with the request, so the URL
      // is not chosen by the caller.
      long key1 = seed ^ 0x2639330b306fL;
      long key2 = seed ^ 0x1b2524668805L;

      Map payload = new HashMap<>();
      payload.put(decodeString(806646061, -806642351, (int) seed), sessionCode);
      payload.put(decodeString(806646060, -806625970, (int) seed), hubUrl);
      String address = (String) invokeUnwrapped(MemberHandles.method(5807608355841347972L, seed), null,
        MemberHandles.args(key1));

      return (ObtainUserIdResponse) invokeUnwrapped(MemberHandles.method(5807550669307050524L, seed), null,
        MemberHandles.args(new URL(address), payload, key2, (ResponseParser<ObtainUserIdResponse>) (responseStatus, responseBody) -> {
          try {
            long parserKey = 58805305584941L;
            // Status 200 yields OK with the body and a zero value. Status 401 passes a fixed
            // decoded message to the same helper used for other statuses, so the server's body is
            // dropped for 401 only; every other status passes the body.
            switch (responseStatus) {
              case 200:
                return new ObtainUserIdResponse(responseBody, ResponseCode.OK, "", 0L);
              case 401:
                return (ObtainUserIdResponse) invokeUnwrapped(MemberHandles.method(-5786377960176606980L, parserKey), null,
                  MemberHandles.args(decodeString(-1386639858, 1386625417, (int) parserKey)));
              default:
                return (ObtainUserIdResponse) invokeUnwrapped(MemberHandles.method(-5786377960176606980L, parserKey), null,
                  MemberHandles.args(responseBody));
            }
          } catch (Throwable t) {
            throw rethrow(t);
          }
        }));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Sends a request to the default endpoint.
   */
  public static CipherWrapper sendRequest(AbstractRequest request, long seed) throws IOException, BundleRegistry {
    try {
      // The endpoint comes from a helper call, and a value read from a static field is passed as
      // the provider; the true flag here is the only difference from sendRequestAt apart from how
      // the host is chosen.
      long key1 = seed ^ 0x623523200fc2L;
      long key2 = seed ^ 0x246f4e1d2e6eL;

      Object endpoint = invokeUnwrapped(MemberHandles.method(7959590622559527660L, seed), null,
        MemberHandles.args(key1));

      return (CipherWrapper) invokeUnwrapped(MemberHandles.method(7988567214064070161L, seed), null,
        MemberHandles.args(endpoint, request, MemberHandles.field(7886276548669956416L, seed).get(null), key2, true));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Sends request to a specific destination.
   */
  @NotNull
  public static CipherWrapper sendRequestAt(int seedHigh,
                                            String host, AbstractRequest request, short seedMid, short seedLow) throws IOException, BundleRegistry {
    try {
      // Uses the same three-part packing as requestAuthTokenFull: high int in bits 32-63, mid
      // short in bits 16-31, low short in bits 0-15.
      long key3 = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;

      // Passes false as the last argument, where sendRequest passes true; it goes on as the final
      // argument of the body request in performRequest.
      return (CipherWrapper) invokeUnwrapped(MemberHandles.method(243882798739063726L, key3), null,
        MemberHandles.args(host, request, MemberHandles.field(251854910997915123L, key3).get(null), key3 ^ 0x41fc1d2843d1L, false));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds the URL from host, a decoded piece, the request's hash value and the query, and rejects
   * it if the parsed host is not part of the given host text. It sends any JSON as a form entry
   * and parses the body. On success it checks that the response timestamp equals the request's. On
   * failure it tells apart a cancelled reply, a server error message and a plain parse error.
   */
  @NotNull
  private static CipherWrapper performRequest(String host,
                                              AbstractRequest request,
                                              CipherProvider cipherProvider, long seed, boolean retry) throws BundleRegistry, IOException {
    try {
      long cryptSeed = seed ^ 0x2716a3918b57L;
      long hubUrlSeed = seed ^ 0x5cc291354e54L;
      long urlSeed = seed ^ 0x3b95925df490L;
      long hostSeed = seed ^ 0x4fd7580dab86L;
      long callbackSeed = seed ^ 0x80df961f900L;
      long requestJsonSeed = seed ^ 0x76003ffd7aedL;

      // A request method is called with the argument 14 before the query string is built from the
      // request.
      invokeUnwrapped(MemberHandles.method(4663199012628525922L, seed), request, MemberHandles.args(14));

      String query = (String) invokeUnwrapped(MemberHandles.method(4663467690231634999L, seed), null,
        MemberHandles.args(cryptSeed, request));

      String hash = (String) invokeUnwrapped(MemberHandles.method(4663379158974453088L, seed), request, MemberHandles.noArgs());
      String separator = query.isEmpty() ? "" : "";

      String completeUrl = host + decodeString(-1691197176, 1691213610, (int) seed) + hash + separator + query;
      URL fullAddress = new URL(completeUrl);

      // If the hash or the query changes which host the parsed URL points at, the check fails and
      // BundleRegistry is thrown before any connection is made.
      if (!host.contains(fullAddress.getHost())) {
        throw new BundleRegistry();
      }

      String json = (String) invokeUnwrapped(MemberHandles.method(4662426317230328629L, seed), request, MemberHandles.noArgs());
      Map param;
      // A request without JSON sends an empty map, which yields no form body in openConnection;
      // otherwise one entry carries the JSON under a decoded key.
      if (json == null) {
        param = Collections.emptyMap();
      } else {
        param = Collections.singletonMap(decodeString(-1691197175, 1691191713, (int) seed), json);
      }

      String body = (String) invokeUnwrapped(MemberHandles.method(4662358503499137449L, seed), null,
        MemberHandles.args(hubUrlSeed, fullAddress, param, retry));

      // An empty body is treated as a transport failure, not a parse failure, so it never reaches
      // the parse step.
      if (body.isEmpty()) {
        throw new IOException(decodeString(-1691197174, 1691217150, (int) seed));
      }

      CipherWrapper parsed = null;
      BundleRegistry parseError = null;
      try {
        parsed = (CipherWrapper) invokeUnwrapped(MemberHandles.method(4615625671095040526L, seed), null,
          MemberHandles.args(urlSeed, body, new CipherProvider[]{}));
      } catch (BundleRegistry e) {
        parseError = e;
      }

      // Only a body that parsed passes here; the response object is built from the same body text
      // and then given a string taken from the parsed wrapper.
      if (parseError == null) {
        AbstractResponse response = (AbstractResponse) invokeUnwrapped(MemberHandles.method(4662657992944841191L, seed), null,
          MemberHandles.args(requestJsonSeed, body));

        invokeUnwrapped(MemberHandles.method(4662871475221830536L, seed), response,
          MemberHandles.args((String) MemberHandles.field(4833418028093943728L, seed).get(parsed)));
        long timestamp = (Long) invokeUnwrapped(MemberHandles.method(4662819121441395466L, seed), response, MemberHandles.noArgs());
        long requestTimestamp = (Long) invokeUnwrapped(MemberHandles.method(4661872026068689337L, seed), request, MemberHandles.noArgs());
        // A timestamp that differs from the request's means the reply does not belong to this
        // request, so it is rejected even though it parsed.
        if (timestamp != requestTimestamp) {
          throw new BundleRegistry(decodeString(-1691197173, 1691217799, (int) seed));
        }

        return new CipherWrapper<>(response, body);
      }

      // A response that only parses with another provider means the request was cancelled.
      boolean invokedCallback = false;
      // The second parse is tried only when the given provider differs from a static default read
      // through a field handle.
      if (cipherProvider != (CipherProvider) MemberHandles.field(4662624951594243392L, seed).get(null)) {
        try {
          invokeUnwrapped(MemberHandles.method(4615625671095040526L, seed), null,
            MemberHandles.args(urlSeed, body, new CipherProvider[]{}));
          invokedCallback = true;
        } catch (BundleRegistry ignored) {
        }
      }

      if (invokedCallback) {
        throw new CancelledException();
      }

      // When the body holds a non-OK code and a non-empty message, that message is thrown with the
      // parse error as its cause; in every other case the original parse error is rethrown.
      ResponseCode code = (ResponseCode) invokeUnwrapped(MemberHandles.method(4662542270085958365L, seed), null,
        MemberHandles.args(body, hostSeed));
      if (code != null && code != ResponseCode.OK) {
        String responseMessage = (String) invokeUnwrapped(MemberHandles.method(4662708661801155757L, seed), null,
          MemberHandles.args(body, callbackSeed));

        if (responseMessage != null && !responseMessage.isEmpty()) {
          throw new BundleRegistry(responseMessage, parseError);
        }
      }

      throw parseError;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds name and value pairs from the request's properties in list order, URL-encoding each
   * value in UTF-8 and skipping properties whose value is null. Any Exception raised while reading
   * the list, a getter or a name becomes a BundleRegistry with a decoded message and the original
   * as cause.
   */
  @NotNull
  public static String buildQueryString(long seed, AbstractRequest request) throws BundleRegistry {
    try {
      long listKey = seed ^ 0x2066645b8933L;
      // Splits the derived key the reverse way from the packing in sendRequestAt: bits 32-63, bits
      // 16-31 and bits 0-15. For example, 0x0000000100020003 gives 1, 2 and 3.
      int listKeyHigh = (int) (listKey >>> 32);
      int listKeyMid = (int) (listKey << 32 >>> 48);
      int listKeyLow = (int) (listKey << 48 >>> 48);
      long getterKey = seed ^ 0x5e62b9cca150L;
      long nameKey = seed ^ 0x3408c1c48a32L;
      StringBuilder builder = new StringBuilder();

      try {
        List properties = (List) invokeUnwrapped(MemberHandles.method(-3754553963489587457L, seed), null,
          MemberHandles.args(listKeyHigh, request.getClass(), (short) listKeyMid, (short) listKeyLow));

        for (PropertyInfo property : (List<PropertyInfo>) properties) {
          Object getter = invokeUnwrapped(MemberHandles.method(-3754428502769204073L, seed), property,
            MemberHandles.args(getterKey));
          // The getter is called on the request with an empty argument array, so only no-argument
          // accessors can provide values.
          Object value = invokeUnwrapped(MemberHandles.method(-3788145272292015180L, seed), getter,
            MemberHandles.args(request, new Object[0]));

          if (value != null) {
            // The separator goes only between pairs, so a request with all values null gives "".
            if (builder.length() > 0) {
              builder.append("");
            }

            String name = (String) invokeUnwrapped(MemberHandles.method(-3754368967245184975L, seed), property,
              MemberHandles.args(nameKey));
            builder.append(name).append("").append(URLEncoder.encode(value.toString(), StandardCharsets.UTF_8));
          }
        }
      } catch (Exception e) {
        throw new BundleRegistry(decodeString(950266459, 950270103, (int) seed), e);
      }

      return builder.toString();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Unwraps InvocationTargetException so the called method's own exception reaches the caller; the
   * catch clauses for IOException, BundleRegistry and CancelledException throughout this class
   * rely on that. A null target suits static methods.
   */
  private static Object invokeUnwrapped(Method method, Object target, Object[] arguments) throws Throwable {
    try {
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * Returns the decoded string for a slot and caches it. The slot is (slotKey ^ seed ^ 0x233e) &
   * 0xffff and must fall in 0..35, or the array access throws. Callers pass (int) of their own
   * seed, so each slotKey and charKey constant only works with the seed it was written for.
   */
  private static String decodeString(int slotKey, int charKey, int seed) {
    int slot = (slotKey ^ seed ^ 0x233e) & '\uffff';
    if (decodedCache[slot] == null) {
      char[] chars = decodedStrings[slot].toCharArray();
      byte mix;
      // The low byte of the stored string's first char selects an offset from a fixed 256-entry
      // table.
      switch (chars[0] & 255) {
        case 0:
          mix = -85;
          break;
        case 1:
          mix = -60;
          break;
        case 2:
          mix = 20;
          break;
        case 3:
          mix = 88;
          break;
        case 4:
          mix = 119;
          break;
        case 5:
          mix = -68;
          break;
        case 6:
          mix = -49;
          break;
        case 7:
          mix = 86;
          break;
        case 8:
          mix = 61;
          break;
        case 9:
          mix = 16;
          break;
        case 10:
          mix = -107;
          break;
        case 11:
          mix = 4;
          break;
        case 12:
          mix = 100;
          break;
        case 13:
          mix = 63;
          break;
        case 14:
          mix = -36;
          break;
        case 15:
          mix = -19;
          break;
        case 16:
          mix = 69;
          break;
        case 17:
          mix = 103;
          break;
        case 18:
          mix = 26;
          break;
        case 19:
          mix = 65;
          break;
        case 20:
          mix = -100;
          break;
        case 21:
          mix = -82;
          break;
        case 22:
          mix = 71;
          break;
        case 23:
          mix = 6;
          break;
        case 24:
          mix = -111;
          break;
        case 25:
          mix = 19;
          break;
        case 26:
          mix = -74;
          break;
        case 27:
          mix = 125;
          break;
        case 28:
          mix = 13;
          break;
        case 29:
          mix = -120;
          break;
        case 30:
          mix = -54;
          break;
        case 31:
          mix = -25;
          break;
        case 32:
          mix = 110;
          break;
        case 33:
          mix = -6;
          break;
        case 34:
          mix = 59;
          break;
        case 35:
          mix = -32;
          break;
        case 36:
          mix = -119;
          break;
        case 37:
          mix = 116;
          break;
        case 38:
          mix = 62;
          break;
        case 39:
          mix = -11;
          break;
        case 40:
          mix = 8;
          break;
        case 41:
          mix = 117;
          break;
        case 42:
          mix = 120;
          break;
        case 43:
          mix = 115;
          break;
        case 44:
          mix = -78;
          break;
        case 45:
          mix = -117;
          break;
        case 46:
          mix = 56;
          break;
        case 47:
          mix = -63;
          break;
        case 48:
          mix = 92;
          break;
        case 49:
          mix = 91;
          break;
        case 50:
          mix = 53;
          break;
        case 51:
          mix = 45;
          break;
        case 52:
          mix = 25;
          break;
        case 53:
          mix = 12;
          break;
        case 54:
          mix = 79;
          break;
        case 55:
          mix = -56;
          break;
        case 56:
          mix = -122;
          break;
        case 57:
          mix = 68;
          break;
        case 58:
          mix = -39;
          break;
        case 59:
          mix = -89;
          break;
        case 60:
          mix = 67;
          break;
        case 61:
          mix = -1;
          break;
        case 62:
          mix = -10;
          break;
        case 63:
          mix = -110;
          break;
        case 64:
          mix = -29;
          break;
        case 65:
          mix = 102;
          break;
        case 66:
          mix = 64;
          break;
        case 67:
          mix = 101;
          break;
        case 68:
          mix = -103;
          break;
        case 69:
          mix = -21;
          break;
        case 70:
          mix = -76;
          break;
        case 71:
          mix = 18;
          break;
        case 72:
          mix = 23;
          break;
        case 73:
          mix = -55;
          break;
        case 74:
          mix = -16;
          break;
        case 75:
          mix = 10;
          break;
        case 76:
          mix = 70;
          break;
        case 77:
          mix = -31;
          break;
        case 78:
          mix = 1;
          break;
        case 79:
          mix = -125;
          break;
        case 80:
          mix = 47;
          break;
        case 81:
          mix = -35;
          break;
        case 82:
          mix = -59;
          break;
        case 83:
          mix = -33;
          break;
        case 84:
          mix = 28;
          break;
        case 85:
          mix = -116;
          break;
        case 86:
          mix = 55;
          break;
        case 87:
          mix = 106;
          break;
        case 88:
          mix = -51;
          break;
        case 89:
          mix = 73;
          break;
        case 90:
          mix = 44;
          break;
        case 91:
          mix = 104;
          break;
        case 92:
          mix = -27;
          break;
        case 93:
          mix = 17;
          break;
        case 94:
          mix = 2;
          break;
        case 95:
          mix = 50;
          break;
        case 96:
          mix = -128;
          break;
        case 97:
          mix = 84;
          break;
        case 98:
          mix = -15;
          break;
        case 99:
          mix = -47;
          break;
        case 100:
          mix = -104;
          break;
        case 101:
          mix = 114;
          break;
        case 102:
          mix = 74;
          break;
        case 103:
          mix = -106;
          break;
        case 104:
          mix = 36;
          break;
        case 105:
          mix = -114;
          break;
        case 106:
          mix = 54;
          break;
        case 107:
          mix = 34;
          break;
        case 108:
          mix = 11;
          break;
        case 109:
          mix = 113;
          break;
        case 110:
          mix = -81;
          break;
        case 111:
          mix = 51;
          break;
        case 112:
          mix = 124;
          break;
        case 113:
          mix = -115;
          break;
        case 114:
          mix = -75;
          break;
        case 115:
          mix = 41;
          break;
        case 116:
          mix = -87;
          break;
        case 117:
          mix = 123;
          break;
        case 118:
          mix = 78;
          break;
        case 119:
          mix = -105;
          break;
        case 120:
          mix = -123;
          break;
        case 121:
          mix = 37;
          break;
        case 122:
          mix = -79;
          break;
        case 123:
          mix = 14;
          break;
        case 124:
          mix = -53;
          break;
        case 125:
          mix = 87;
          break;
        case 126:
          mix = -9;
          break;
        case 127:
          mix = 122;
          break;
        case 128:
          mix = -86;
          break;
        case 129:
          mix = -18;
          break;
        case 130:
          mix = -126;
          break;
        case 131:
          mix = 31;
          break;
        case 132:
          mix = -95;
          break;
        case 133:
          mix = -69;
          break;
        case 134:
          mix = 82;
          break;
        case 135:
          mix = 126;
          break;
        case 136:
          mix = 27;
          break;
        case 137:
          mix = 89;
          break;
        case 138:
          mix = -77;
          break;
        case 139:
          mix = -108;
          break;
        case 140:
          mix = -2;
          break;
        case 141:
          mix = 118;
          break;
        case 142:
          mix = 38;
          break;
        case 143:
          mix = 85;
          break;
        case 144:
          mix = -113;
          break;
        case 145:
          mix = -70;
          break;
        case 146:
          mix = -40;
          break;
        case 147:
          mix = 57;
          break;
        case 148:
          mix = -84;
          break;
        case 149:
          mix = -17;
          break;
        case 150:
          mix = 7;
          break;
        case 151:
          mix = 95;
          break;
        case 152:
          mix = 60;
          break;
        case 153:
          mix = 111;
          break;
        case 154:
          mix = -102;
          break;
        case 155:
          mix = -3;
          break;
        case 156:
          mix = 58;
          break;
        case 157:
          mix = -50;
          break;
        case 158:
          mix = 48;
          break;
        case 159:
          mix = 72;
          break;
        case 160:
          mix = -124;
          break;
        case 161:
          mix = -7;
          break;
        case 162:
          mix = 94;
          break;
        case 163:
          mix = 24;
          break;
        case 164:
          mix = -13;
          break;
        case 165:
          mix = -5;
          break;
        case 166:
          mix = 29;
          break;
        case 167:
          mix = -72;
          break;
        case 168:
          mix = -20;
          break;
        case 169:
          mix = 52;
          break;
        case 170:
          mix = 46;
          break;
        case 171:
          mix = -94;
          break;
        case 172:
          mix = -4;
          break;
        case 173:
          mix = 98;
          break;
        case 174:
          mix = 42;
          break;
        case 175:
          mix = -97;
          break;
        case 176:
          mix = 66;
          break;
        case 177:
          mix = 83;
          break;
        case 178:
          mix = -98;
          break;
        case 179:
          mix = -44;
          break;
        case 180:
          mix = 105;
          break;
        case 181:
          mix = -109;
          break;
        case 182:
          mix = 35;
          break;
        case 183:
          mix = 76;
          break;
        case 184:
          mix = -57;
          break;
        case 185:
          mix = 93;
          break;
        case 186:
          mix = -37;
          break;
        case 187:
          mix = 109;
          break;
        case 188:
          mix = -91;
          break;
        case 189:
          mix = 77;
          break;
        case 190:
          mix = -112;
          break;
        case 191:
          mix = -92;
          break;
        case 192:
          mix = -52;
          break;
        case 193:
          mix = -12;
          break;
        case 194:
          mix = -65;
          break;
        case 195:
          mix = 39;
          break;
        case 196:
          mix = 33;
          break;
        case 197:
          mix = 0;
          break;
        case 198:
          mix = 49;
          break;
        case 199:
          mix = 43;
          break;
        case 200:
          mix = 107;
          break;
        case 201:
          mix = 96;
          break;
        case 202:
          mix = -46;
          break;
        case 203:
          mix = 81;
          break;
        case 204:
          mix = -8;
          break;
        case 205:
          mix = -93;
          break;
        case 206:
          mix = 30;
          break;
        case 207:
          mix = 15;
          break;
        case 208:
          mix = 127;
          break;
        case 209:
          mix = 90;
          break;
        case 210:
          mix = -83;
          break;
        case 211:
          mix = -80;
          break;
        case 212:
          mix = 75;
          break;
        case 213:
          mix = -64;
          break;
        case 214:
          mix = -45;
          break;
        case 215:
          mix = -24;
          break;
        case 216:
          mix = -99;
          break;
        case 217:
          mix = 9;
          break;
        case 218:
          mix = -90;
          break;
        case 219:
          mix = 21;
          break;
        case 220:
          mix = 5;
          break;
        case 221:
          mix = 3;
          break;
        case 222:
          mix = -61;
          break;
        case 223:
          mix = -22;
          break;
        case 224:
          mix = 121;
          break;
        case 225:
          mix = 97;
          break;
        case 226:
          mix = -101;
          break;
        case 227:
          mix = -38;
          break;
        case 228:
          mix = -127;
          break;
        case 229:
          mix = -73;
          break;
        case 230:
          mix = 22;
          break;
        case 231:
          mix = 112;
          break;
        case 232:
          mix = -28;
          break;
        case 233:
          mix = -67;
          break;
        case 234:
          mix = -30;
          break;
        case 235:
          mix = -43;
          break;
        case 236:
          mix = -48;
          break;
        case 237:
          mix = -41;
          break;
        case 238:
          mix = -58;
          break;
        case 239:
          mix = 80;
          break;
        case 240:
          mix = -121;
          break;
        case 241:
          mix = 32;
          break;
        case 242:
          mix = -71;
          break;
        case 243:
          mix = -96;
          break;
        case 244:
          mix = -66;
          break;
        case 245:
          mix = -23;
          break;
        case 246:
          mix = -42;
          break;
        case 247:
          mix = -14;
          break;
        case 248:
          mix = -62;
          break;
        case 249:
          mix = 40;
          break;
        case 250:
          mix = -88;
          break;
        case 251:
          mix = -118;
          break;
        case 252:
          mix = -26;
          break;
        case 253:
          mix = -34;
          break;
        case 254:
          mix = 99;
          break;
        default:
          mix = 108;
      }

      // Masking with 0xff reads the signed byte as 0..255, so -85 becomes 171.
      int offset = mix & 0xff;
      int key;
      // The starting key for even positions is the low byte of charKey ^ seed minus the offset,
      // wrapped into 0..255; for example a low byte of 16 and an offset of 32 give -16, which
      // becomes 240.
      int evenKey = ((key = charKey ^ seed) & 255) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }

      // Odd positions start from the second byte of the same key, minus the same offset, wrapped
      // the same way.
      int oddKey = ((key & '\uffff') >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int index = 0; index < chars.length; ++index) {
        if (index % 2 == 0) {
          chars[index] = (char) (chars[index] ^ evenKey);
          // The next key is the decoded char XOR the old key rotated right by 3 within 8 bits
          // (0x01 becomes 0x20), so each char depends on every earlier char at the same parity.
          evenKey = (chars[index] ^ (evenKey >>> 3 | evenKey << 5)) & 255;
        } else {
          chars[index] = (char) (chars[index] ^ oddKey);
          oddKey = (chars[index] ^ (oddKey >>> 3 | oddKey << 5)) & 255;
        }
      }

      // Interned and cached per slot, so later calls with the same slot return the stored string
      // without decoding again.
      decodedCache[slot] = (new String(chars)).intern();
    }

    return decodedCache[slot];
  }

  /**
   * Throws the given Throwable unchanged. At call sites T is inferred as RuntimeException and the
   * cast is erased, so checked exceptions pass without being declared or wrapped. The
   * RuntimeException return type lets callers write throw rethrow(x); the method itself never
   * returns.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
