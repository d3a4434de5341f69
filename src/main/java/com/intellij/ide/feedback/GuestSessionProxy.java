package com.intellij.ide.feedback;

import com.intellij.ide.session.BundleLoader;
import com.intellij.ide.session.CallbackHandle;
import com.intellij.ide.session.ClientContext;
import com.intellij.ide.session.ReflectiveSessionProxy;
import com.intellij.ide.codewithme.client.BundleSettings;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.MemberHandles;
import com.jetbrains.codewithme.crypto.BundleEntry;
import com.jetbrains.thinclient.CodeWithMeGuestBundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GuestSessionProxy implements GuestSession {
  final Collection<ListenerHandle> handles = new ArrayList<>();
  final Collection<ChannelListener> listeners = new ArrayList<>();

  private final ReflectiveSessionProxy proxy;
  private GuestItem session;
  private final ClientContext context;

  private static final String[] encoded;
  private static final String[] decoded;

  static {
    String[] strings = new String[4];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char segmentLength = '*';
    int position = -1;
    outer:
    while (true) {
      int key = 124;
      String segment = data.substring(++position, position + segmentLength);
      int block = -1;
      while (true) {
        char[] symbols = segment.toCharArray();
        int i = 0;
        // a segment of at most one character is decrypted at index 0 without a length check
        do {
          int salt;
          switch (i % 7) {
            case 0:
              salt = 65;
              break;
            case 1:
              salt = 17;
              break;
            case 2:
              salt = 8;
              break;
            case 3:
              salt = 97;
              break;
            case 4:
              salt = 59;
              break;
            case 5:
              salt = 118;
              break;
            default:
              salt = 2;
              break;
          }
          symbols[i] = (char) (symbols[i] ^ (key ^ salt));
          i++;
        } while (i < symbols.length);
        String value = new String(symbols).intern();
        switch (block) {
          case 0:
            strings[count++] = value;
            if ((position += segmentLength) < dataLength) {
              segmentLength = data.charAt(position);
              break;
            }
            encoded = strings;
            decoded = new String[4];
            break outer;
          default:
            strings[count++] = value;
            if ((position += segmentLength) < dataLength) {
              segmentLength = data.charAt(position);
              continue outer;
            }
            data = "";
            dataLength = "".length();
            segmentLength = '\u001b';
            position = -1;
            break;
        }
        key = 77;
        segment = data.substring(++position, position + segmentLength);
        block = 0;
      }
    }
  }

  public GuestSessionProxy(ReflectiveSessionProxy proxy, ClientContext context) {
    this.proxy = proxy;
    this.context = context;
  }

  // members are resolved by key at run time through MemberHandles
  @Override
  @NotNull
  public CallbackHandle fetchSession(long key) {
    try {
      long sessionKey = key ^ 0x50d0ded87e0aL;
      try {
        Object target = MemberHandles.field(-6538143065486709901L, key).get(this);
        Object[] args = MemberHandles.args(sessionKey);
        Method method = MemberHandles.method(-6537063601977679190L, key);
        CallbackHandle handle;
        try {
          handle = (CallbackHandle) method.invoke(target, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (key > 0L && handle == null) {
          Object[] failArgs = MemberHandles.args(0);
          Method failMethod = MemberHandles.method(-6538475623259572841L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        return handle;
      } catch (IllegalStateException e) {
        throw propagate(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void addHandle(ListenerHandle handle, long key) {
    try {
      Object target = MemberHandles.field(3140374892744842890L, key).get(this);
      Object[] args = MemberHandles.args(handle);
      Method method = MemberHandles.method(3150396890283001920L, key);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void addListener(ChannelListener listener, long key) {
    try {
      Object target = MemberHandles.field(-2291515475738342868L, key).get(this);
      Object[] args = MemberHandles.args(listener);
      Method method = MemberHandles.method(-2297329727626705946L, key);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void dispatchToListeners(long key) {
    try {
      long dispatchKey = key ^ 0x682a59b03913L;
      Object target = MemberHandles.field(8182955047492124607L, key).get(this);
      Object[] args = MemberHandles.args(dispatchKey);
      Method method = MemberHandles.method(8181161384081243293L, key);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      ((Collection) MemberHandles.field(8182090077094599570L, key).get(this))
        .forEach((Consumer<ChannelListener>) listener -> {
          try {
            long listenerKey = 66021032749484L;
            long stateKey = listenerKey ^ 0x3b1ceb0b675bL;
            Object[] stateArgs = MemberHandles.args((int) (stateKey >>> 32),
              (short) ((stateKey << 32) >>> 48), (short) ((stateKey << 48) >>> 48));
            Method stateMethod = MemberHandles.method(7517145533452127248L, listenerKey);
            Object state;
            try {
              state = stateMethod.invoke(this, stateArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] notifyArgs = MemberHandles.args(state);
            Method notifyMethod = MemberHandles.method(7517117569712904361L, listenerKey);
            try {
              notifyMethod.invoke(listener, notifyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        });
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NotNull
  public BundleSettings fetchServerInfo(long key) {
    try {
      long settingsKey = key ^ 0x13ac5d0ab2b6L;
      try {
        Object target = MemberHandles.field(-2648441742637968114L, key).get(this);
        Object[] args = MemberHandles.args(settingsKey);
        Method method = MemberHandles.method(-2599516258457339518L, key);
        BundleSettings info;
        try {
          info = (BundleSettings) method.invoke(target, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (key >= 0L && info == null) {
          Object[] failArgs = MemberHandles.args(1);
          Method failMethod = MemberHandles.method(-2648210238086607894L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        return info;
      } catch (IllegalStateException e) {
        throw propagate(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void attach(long key, BundleEntry entry) {
    try {
      long activeKey = key ^ 0x139a8885a318L;
      long resetKey = key ^ 0x62906beab191L;
      long connectKey = key ^ 0x76ee7ade574bL;
      long barrierKey = key ^ 0x4727ee434dfbL;

      int barrierKeyHigh = (int) (barrierKey >>> 32);
      int barrierKeyMiddle = (int) ((barrierKey << 32) >>> 48);
      int barrierKeyLow = (int) ((barrierKey << 48) >>> 48);

      CodeWithMeGuestBundle[] bundles = RemoteBundleHolder.getBundles();
      Object target = this;
      Object[] args;
      boolean hasSession = bundles != null
        && (GuestItem) MemberHandles.field(576843934434873154L, key).get(this) != null;

      if (hasSession && key < 0L) {
        args = bundles;
      } else {
        if (hasSession) {
          Object current = MemberHandles.field(576843934434873154L, key).get(this);
          Object[] checkArgs = MemberHandles.args(activeKey);
          Method check = MemberHandles.method(576750641060131894L, key);
          boolean active;
          try {
            active = (Boolean) check.invoke(current, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!active) {
            Object stale = MemberHandles.field(576843934434873154L, key).get(this);
            Object[] resetArgs = MemberHandles.args(resetKey);
            Method reset = MemberHandles.method(576981840856575904L, key);
            try {
              reset.invoke(stale, resetArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        target = MemberHandles.field(576926482565858865L, key).get(target);
        args = MemberHandles.args(entry, MemberHandles.field(576570740352694864L, key).get(this), connectKey);
      }

      Method connect = MemberHandles.method(578621493238952998L, key);
      CallbackHandle handle;
      try {
        handle = (CallbackHandle) connect.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      ChannelState state = new ChannelState(this, handle);
      MemberHandles.field(576843934434873154L, key).set(this, state);

      Object awtOwner = MemberHandles.field(576843934434873154L, key).get(this);
      Object awt = MemberHandles.field(578670709897124072L, key).get(awtOwner);
      Object[] awtArgs = MemberHandles.args(MemberHandles.field(577175734995624476L, key).get(this));
      Method disableAwt = MemberHandles.method(578228315032565744L, key);
      try {
        disableAwt.invoke(awt, awtArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object headlessOwner = MemberHandles.field(576843934434873154L, key).get(this);
      Object headless = MemberHandles.field(578468467462568699L, key).get(headlessOwner);
      Object[] headlessArgs = MemberHandles.args(MemberHandles.field(577302195716537628L, key).get(this));
      Method disableHeadless = MemberHandles.method(578228315032565744L, key);
      try {
        disableHeadless.invoke(headless, headlessArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object barrierOwner = MemberHandles.field(576843934434873154L, key).get(this);
      Object[] barrierArgs = MemberHandles.args(barrierKeyHigh, (short) barrierKeyMiddle, (short) barrierKeyLow);
      Method submitBarrier = MemberHandles.method(578159617732848320L, key);
      try {
        submitBarrier.invoke(barrierOwner, barrierArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void postStatus(long key, @Nullable boolean flag, @Nullable String email) {
    try {
      long activeKey = key ^ 0x7d4d9e3766dL;
      long resetKey = key ^ 0x76de3a8c64e4L;

      CodeWithMeGuestBundle[] bundles = RemoteBundleHolder.getBundles();
      if (bundles == null) {
        return;
      }

      GuestItem session = (GuestItem) MemberHandles.field(-2489284640742663625L, key).get(this);
      if (key < 0L) {
        return;
      }

      update:
      if (session != null) {
        GuestItem current = (GuestItem) MemberHandles.field(-2489284640742663625L, key).get(this);
        Object[] args;
        if (key <= 0L) {
          args = bundles;
        } else {
          Object[] checkArgs = MemberHandles.args(activeKey);
          Method check = MemberHandles.method(-2489342803969515197L, key);
          boolean active;
          try {
            active = (Boolean) check.invoke(current, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (active) {
            break update;
          }
          current = (GuestItem) MemberHandles.field(-2489284640742663625L, key).get(this);
          args = MemberHandles.args(resetKey);
        }
        Method reset = MemberHandles.method(-2489138593201800491L, key);
        try {
          reset.invoke(current, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      ExecutorService executor = AppExecutorUtil.getAppExecutorService();
      Object[] submitArgs = MemberHandles.args((Runnable) () -> {
        try {
          long taskKey = 129097681854653L;
          long connectKey = taskKey ^ 0x3ecc02f5c94fL;
          int connectKeyHigh = (int) (connectKey >>> 32);
          int connectKeyMiddle = (int) ((connectKey << 32) >>> 48);
          int connectKeyLow = (int) ((connectKey << 48) >>> 48);

          Object proxyTarget = MemberHandles.field(-2213626848962580617L, taskKey).get(this);
          Object[] connectArgs = MemberHandles.args(connectKeyHigh, null, (short) connectKeyMiddle,
            MemberHandles.field(-2213979331832524010L, taskKey).get(this), (short) connectKeyLow);
          Method connect = MemberHandles.method(-2214029717937664632L, taskKey);
          CallbackHandle handle;
          try {
            handle = (CallbackHandle) connect.invoke(proxyTarget, connectArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] waitArgs = MemberHandles.args(1000L, TimeUnit.MILLISECONDS);
          Method waitMethod = MemberHandles.method(-2216405449971049681L, taskKey);
          Object result;
          try {
            result = waitMethod.invoke(handle, waitArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          BundleLoader loader = (BundleLoader) result;

          SwingUtilities.invokeLater(() -> {
            try {
              long uiKey = 82439341141266L;
              long presenterKey = uiKey ^ 0x6f2893c10053L;
              long stateKey = uiKey ^ 0x413bd81ba912L;

              int stateKeyHigh = (int) (stateKey >>> 32);
              int stateKeyMiddle = (int) ((stateKey << 32) >>> 48);
              int stateKeyLow = (int) ((stateKey << 48) >>> 48);

              long startKey = uiKey ^ 0x5deef2a1e24cL;

              GuestPresenter presenter = new GuestPresenter(this, loader, presenterKey, flag, email);

              Object handlesTarget = MemberHandles.field(-1373914623290393599L, uiKey).get(presenter);
              Object[] handlesArgs = MemberHandles.args(MemberHandles.field(-1374850943740590347L, uiKey).get(this));
              Method addHandles = MemberHandles.method(-1373807296289811687L, uiKey);
              try {
                addHandles.invoke(handlesTarget, handlesArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              Object listenersTarget = MemberHandles.field(-1374121126467854830L, uiKey).get(presenter);
              Object[] listenersArgs = MemberHandles.args(MemberHandles.field(-1374728914548270603L, uiKey).get(this));
              Method addListeners = MemberHandles.method(-1373807296289811687L, uiKey);
              try {
                addListeners.invoke(listenersTarget, listenersArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              Object[] stateArgs = MemberHandles.args(stateKeyHigh, (short) stateKeyMiddle, (short) stateKeyLow);
              Method applyState = MemberHandles.method(-1373650883335000117L, uiKey);
              try {
                applyState.invoke(presenter, stateArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              Object[] startArgs = MemberHandles.args(startKey);
              Method start = MemberHandles.method(-1373690870017460999L, uiKey);
              try {
                start.invoke(presenter, startArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              MemberHandles.field(-1375750056936952917L, uiKey).set(this, presenter);
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method submit = MemberHandles.method(-2463591726645361930L, key);
      try {
        submit.invoke(executor, submitArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exception) throws T {
    throw (T) exception;
  }

  @Override
  public SessionState resetState(int keyHigh, short keyMiddle, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | ((long) keyMiddle << 48) >>> 32 | ((long) keyLow << 48) >>> 48;
      long targetKey = key ^ 0x342125a6d433L;
      long addressKey = key ^ 0x616b38b28ecL;

      try {
        Object[] args = MemberHandles.args(targetKey);
        Method method = MemberHandles.method(1084474583418972396L, key);
        Object target;
        try {
          target = method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        Object[] addressArgs = MemberHandles.args(addressKey);
        Method addressMethod = MemberHandles.method(1140642170459052248L, key);
        String address;
        try {
          address = (String) addressMethod.invoke(target, addressArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (address == null) {
          return (SessionState) MemberHandles.field(1087296689832191421L, key).get(null);
        }
      } catch (IllegalStateException e) {
        throw propagate(e);
      }
      return (SessionState) MemberHandles.field(1129075561941466751L, key).get(null);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void fail(int status) {
    long seed = 24903100813644L;
    CodeWithMeGuestBundle[] bundles = RemoteBundleHolder.getBundles();
    String tag = decodeString(880397190 + 28802, -880397190 - 18339, (int) (seed));
    Object[] tuple = new Object[2];
    tuple[0] = decodeString(880397190 + 28803, -880397190 - 21405, (int) (seed));

    if (bundles != null) {
      switch (status) {
        case 1:
          tuple[1] = decodeString(880397190 + 28805, 880397190 + 29928, (int) (seed));
          break;
        default:
          tuple[1] = decodeString(880397190 + 28804, -880397190 - 28736, (int) (seed));
      }
    }

    tag = String.format(tag, tuple);

    throw new IllegalStateException(tag);
  }

  private static IllegalStateException propagate(IllegalStateException cause) {
    return cause;
  }

  private static String decodeString(int key, int key1, int key2) {
    int hash = (key ^ key2 ^ 0x6d44) & 0x0000_ffff;
    if (decoded[hash] == null) {
      char[] chars = encoded[hash].toCharArray();
      int mask = key1 ^ key2;
      // the first character selects the shift applied to both halves of the mask
      switch (chars[0] & 0x0000_00ff) {

        case 0:
          key2 = 15;
          break;

        case 1:
          key2 = 66;
          break;

        case 2:
          key2 = 51;
          break;

        case 3:
          key2 = 108;
          break;

        case 4:
          key2 = 3;
          break;

        case 5:
          key2 = 239;
          break;

        case 6:
          key2 = 8;
          break;

        case 7:
          key2 = 161;
          break;

        case 8:
          key2 = 220;
          break;

        case 9:
          key2 = 147;
          break;

        case 10:
          key2 = 217;
          break;

        case 11:
          key2 = 70;
          break;

        case 12:
          key2 = 95;
          break;

        case 13:
          key2 = 21;
          break;

        case 14:
          key2 = 87;
          break;

        case 15:
          key2 = 224;
          break;

        case 16:
          key2 = 208;
          break;

        case 17:
          key2 = 178;
          break;

        case 18:
          key2 = 143;
          break;

        case 19:
          key2 = 185;
          break;

        case 20:
          key2 = 115;
          break;

        case 21:
          key2 = 180;
          break;

        case 22:
          key2 = 85;
          break;

        case 23:
          key2 = 96;
          break;

        case 24:
          key2 = 216;
          break;

        case 25:
          key2 = 1;
          break;

        case 26:
          key2 = 57;
          break;

        case 27:
          key2 = 206;
          break;

        case 28:
          key2 = 223;
          break;

        case 29:
          key2 = 214;
          break;

        case 30:
          key2 = 154;
          break;

        case 31:
          key2 = 44;
          break;

        case 32:
          key2 = 134;
          break;

        case 33:
          key2 = 236;
          break;

        case 34:
          key2 = 114;
          break;

        case 35:
          key2 = 243;
          break;

        case 36:
          key2 = 200;
          break;

        case 37:
          key2 = 82;
          break;

        case 38:
          key2 = 63;
          break;

        case 39:
          key2 = 28;
          break;

        case 40:
          key2 = 140;
          break;

        case 41:
          key2 = 117;
          break;

        case 42:
          key2 = 54;
          break;

        case 43:
          key2 = 196;
          break;

        case 44:
          key2 = 33;
          break;

        case 45:
          key2 = 46;
          break;

        case 46:
          key2 = 101;
          break;

        case 47:
          key2 = 7;
          break;

        case 48:
          key2 = 155;
          break;

        case 49:
          key2 = 197;
          break;

        case 50:
          key2 = 12;
          break;

        case 51:
          key2 = 186;
          break;

        case 52:
          key2 = 193;
          break;

        case 53:
          key2 = 218;
          break;

        case 54:
          key2 = 201;
          break;

        case 55:
          key2 = 129;
          break;

        case 56:
          key2 = 69;
          break;

        case 57:
          key2 = 71;
          break;

        case 58:
          key2 = 56;
          break;

        case 59:
          key2 = 249;
          break;

        case 60:
          key2 = 163;
          break;

        case 61:
          key2 = 240;
          break;

        case 62:
          key2 = 151;
          break;

        case 63:
          key2 = 244;
          break;

        case 64:
          key2 = 116;
          break;

        case 65:
          key2 = 119;
          break;

        case 66:
          key2 = 138;
          break;

        case 67:
          key2 = 29;
          break;

        case 68:
          key2 = 74;
          break;

        case 69:
          key2 = 75;
          break;

        case 70:
          key2 = 229;
          break;

        case 71:
          key2 = 152;
          break;

        case 72:
          key2 = 125;
          break;

        case 73:
          key2 = 88;
          break;

        case 74:
          key2 = 210;
          break;

        case 75:
          key2 = 83;
          break;

        case 76:
          key2 = 76;
          break;

        case 77:
          key2 = 211;
          break;

        case 78:
          key2 = 86;
          break;

        case 79:
          key2 = 22;
          break;

        case 80:
          key2 = 18;
          break;

        case 81:
          key2 = 107;
          break;

        case 82:
          key2 = 202;
          break;

        case 83:
          key2 = 112;
          break;

        case 84:
          key2 = 62;
          break;

        case 85:
          key2 = 245;
          break;

        case 86:
          key2 = 118;
          break;

        case 87:
          key2 = 120;
          break;

        case 88:
          key2 = 253;
          break;

        case 89:
          key2 = 60;
          break;

        case 90:
          key2 = 79;
          break;

        case 91:
          key2 = 158;
          break;

        case 92:
          key2 = 191;
          break;

        case 93:
          key2 = 55;
          break;

        case 94:
          key2 = 157;
          break;

        case 95:
          key2 = 49;
          break;

        case 96:
          key2 = 17;
          break;

        case 97:
          key2 = 170;
          break;

        case 98:
          key2 = 219;
          break;

        case 99:
          key2 = 31;
          break;

        case 100:
          key2 = 149;
          break;

        case 101:
          key2 = 130;
          break;

        case 102:
          key2 = 230;
          break;

        case 103:
          key2 = 6;
          break;

        case 104:
          key2 = 84;
          break;

        case 105:
          key2 = 194;
          break;

        case 106:
          key2 = 209;
          break;

        case 107:
          key2 = 251;
          break;

        case 108:
          key2 = 53;
          break;

        case 109:
          key2 = 97;
          break;

        case 110:
          key2 = 26;
          break;

        case 111:
          key2 = 221;
          break;

        case 112:
          key2 = 102;
          break;

        case 113:
          key2 = 132;
          break;

        case 114:
          key2 = 80;
          break;

        case 115:
          key2 = 167;
          break;

        case 116:
          key2 = 64;
          break;

        case 117:
          key2 = 16;
          break;

        case 118:
          key2 = 153;
          break;

        case 119:
          key2 = 2;
          break;

        case 120:
          key2 = 48;
          break;

        case 121:
          key2 = 92;
          break;

        case 122:
          key2 = 150;
          break;

        case 123:
          key2 = 25;
          break;

        case 124:
          key2 = 9;
          break;

        case 125:
          key2 = 111;
          break;

        case 126:
          key2 = 72;
          break;

        case 127:
          key2 = 137;
          break;

        case 128:
          key2 = 13;
          break;

        case 129:
          key2 = 90;
          break;

        case 130:
          key2 = 43;
          break;

        case 131:
          key2 = 177;
          break;

        case 132:
          key2 = 254;
          break;

        case 133:
          key2 = 166;
          break;

        case 134:
          key2 = 99;
          break;

        case 135:
          key2 = 68;
          break;

        case 136:
          key2 = 176;
          break;

        case 137:
          key2 = 162;
          break;

        case 138:
          key2 = 94;
          break;

        case 139:
          key2 = 242;
          break;

        case 140:
          key2 = 139;
          break;

        case 141:
          key2 = 228;
          break;

        case 142:
          key2 = 215;
          break;

        case 143:
          key2 = 175;
          break;

        case 144:
          key2 = 10;
          break;

        case 145:
          key2 = 189;
          break;

        case 146:
          key2 = 205;
          break;

        case 147:
          key2 = 126;
          break;

        case 148:
          key2 = 131;
          break;

        case 149:
          key2 = 165;
          break;

        case 150:
          key2 = 4;
          break;

        case 151:
          key2 = 58;
          break;

        case 152:
          key2 = 32;
          break;

        case 153:
          key2 = 73;
          break;

        case 154:
          key2 = 20;
          break;

        case 155:
          key2 = 30;
          break;

        case 156:
          key2 = 122;
          break;

        case 157:
          key2 = 182;
          break;

        case 158:
          key2 = 0;
          break;

        case 159:
          key2 = 184;
          break;

        case 160:
          key2 = 11;
          break;

        case 161:
          key2 = 255;
          break;

        case 162:
          key2 = 61;
          break;

        case 163:
          key2 = 173;
          break;

        case 164:
          key2 = 110;
          break;

        case 165:
          key2 = 23;
          break;

        case 166:
          key2 = 14;
          break;

        case 167:
          key2 = 156;
          break;

        case 168:
          key2 = 38;
          break;

        case 169:
          key2 = 174;
          break;

        case 170:
          key2 = 187;
          break;

        case 171:
          key2 = 136;
          break;

        case 172:
          key2 = 231;
          break;

        case 173:
          key2 = 190;
          break;

        case 174:
          key2 = 227;
          break;

        case 175:
          key2 = 237;
          break;

        case 176:
          key2 = 36;
          break;

        case 177:
          key2 = 104;
          break;

        case 178:
          key2 = 113;
          break;

        case 179:
          key2 = 37;
          break;

        case 180:
          key2 = 183;
          break;

        case 181:
          key2 = 235;
          break;

        case 182:
          key2 = 160;
          break;

        case 183:
          key2 = 207;
          break;

        case 184:
          key2 = 238;
          break;

        case 185:
          key2 = 226;
          break;

        case 186:
          key2 = 241;
          break;

        case 187:
          key2 = 47;
          break;

        case 188:
          key2 = 39;
          break;

        case 189:
          key2 = 59;
          break;

        case 190:
          key2 = 179;
          break;

        case 191:
          key2 = 77;
          break;

        case 192:
          key2 = 145;
          break;

        case 193:
          key2 = 250;
          break;

        case 194:
          key2 = 106;
          break;

        case 195:
          key2 = 45;
          break;

        case 196:
          key2 = 188;
          break;

        case 197:
          key2 = 128;
          break;

        case 198:
          key2 = 246;
          break;

        case 199:
          key2 = 195;
          break;

        case 200:
          key2 = 204;
          break;

        case 201:
          key2 = 40;
          break;

        case 202:
          key2 = 27;
          break;

        case 203:
          key2 = 42;
          break;

        case 204:
          key2 = 100;
          break;

        case 205:
          key2 = 159;
          break;

        case 206:
          key2 = 121;
          break;

        case 207:
          key2 = 213;
          break;

        case 208:
          key2 = 105;
          break;

        case 209:
          key2 = 103;
          break;

        case 210:
          key2 = 232;
          break;

        case 211:
          key2 = 181;
          break;

        case 212:
          key2 = 81;
          break;

        case 213:
          key2 = 203;
          break;

        case 214:
          key2 = 171;
          break;

        case 215:
          key2 = 127;
          break;

        case 216:
          key2 = 247;
          break;

        case 217:
          key2 = 233;
          break;

        case 218:
          key2 = 35;
          break;

        case 219:
          key2 = 65;
          break;

        case 220:
          key2 = 34;
          break;

        case 221:
          key2 = 133;
          break;

        case 222:
          key2 = 144;
          break;

        case 223:
          key2 = 168;
          break;

        case 224:
          key2 = 252;
          break;

        case 225:
          key2 = 234;
          break;

        case 226:
          key2 = 142;
          break;

        case 227:
          key2 = 192;
          break;

        case 228:
          key2 = 148;
          break;

        case 229:
          key2 = 91;
          break;

        case 230:
          key2 = 89;
          break;

        case 231:
          key2 = 109;
          break;

        case 232:
          key2 = 50;
          break;

        case 233:
          key2 = 248;
          break;

        case 234:
          key2 = 52;
          break;

        case 235:
          key2 = 199;
          break;

        case 236:
          key2 = 198;
          break;

        case 237:
          key2 = 141;
          break;

        case 238:
          key2 = 172;
          break;

        case 239:
          key2 = 19;
          break;

        case 240:
          key2 = 41;
          break;

        case 241:
          key2 = 225;
          break;

        case 242:
          key2 = 5;
          break;

        case 243:
          key2 = 98;
          break;

        case 244:
          key2 = 146;
          break;

        case 245:
          key2 = 78;
          break;

        case 246:
          key2 = 123;
          break;

        case 247:
          key2 = 124;
          break;

        case 248:
          key2 = 24;
          break;

        case 249:
          key2 = 93;
          break;

        case 250:
          key2 = 212;
          break;

        case 251:
          key2 = 67;
          break;

        case 252:
          key2 = 169;
          break;

        case 253:
          key2 = 135;
          break;

        case 254:
          key2 = 164;
          break;

        default:
          key2 = 222;

      }
      key = key2;
      int even = mask & 0x0000_00ff, odd = (mask & 0x0000_ffff) >>> 8;
      even = even < key ? even + 256 - key : even - key;
      odd = odd < key ? odd + 256 - key : odd - key;
      for (int i = 0; i < chars.length; ++i) {
        if ((i & 1) == 0) {
          chars[i] ^= even;
          even = ((even >>> 3 | even << 5) ^ chars[i]) & 0x0000_00ff;
        } else {
          chars[i] ^= odd;
          odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0x0000_00ff;
        }
      }
      decoded[hash] = new String(chars)
        .intern();
    }
    return decoded[hash];
  }

}
