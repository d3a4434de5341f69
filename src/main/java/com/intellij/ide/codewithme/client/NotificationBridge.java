package com.intellij.ide.codewithme.client;

import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.session.DisplayConfig;
import com.intellij.ide.session.NotificationData;
import com.intellij.ide.session.NotificationLink;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationDisplayType;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsConfiguration;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codeWithMe.model.MemberHandles;
import com.jetbrains.codewithme.crypto.MutableHolder;
import com.jetbrains.thinclient.CodeWithMeGuestBundle;

import java.awt.AWTKeyStroke;
import java.awt.KeyboardFocusManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

public final class NotificationBridge {
  private static CodeWithMeGuestBundle[] flowGuard;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Seed per leading character of an encoded string, used by decodeString
  private static final int[] SEED_TABLE = {
    85, 250, 130, 41, 141, 64, 134, 23, 124, 231,
    121, 81, 72, 25, 80, 74, 108, 46, 236, 203,
    150, 12, 83, 146, 191, 151, 193, 215, 194, 152,
    19, 139, 4, 33, 58, 217, 27, 45, 29, 30,
    212, 73, 113, 214, 247, 5, 211, 57, 241, 13,
    253, 168, 44, 2, 206, 82, 255, 89, 179, 60,
    43, 59, 97, 131, 185, 14, 98, 167, 48, 67,
    38, 176, 187, 91, 125, 202, 154, 172, 117, 197,
    50, 79, 68, 6, 137, 156, 184, 86, 240, 205,
    101, 173, 251, 237, 127, 24, 120, 133, 238, 138,
    8, 128, 105, 180, 249, 210, 129, 39, 115, 100,
    9, 31, 102, 17, 243, 163, 116, 95, 35, 71,
    224, 155, 16, 158, 204, 207, 186, 182, 148, 136,
    53, 135, 244, 54, 227, 175, 254, 252, 99, 126,
    222, 20, 92, 213, 190, 112, 208, 26, 166, 107,
    143, 188, 195, 183, 55, 220, 37, 56, 142, 235,
    245, 15, 87, 52, 77, 159, 226, 160, 169, 69,
    201, 221, 209, 70, 106, 232, 162, 62, 84, 114,
    21, 63, 157, 192, 161, 22, 103, 170, 219, 234,
    49, 36, 1, 40, 110, 122, 216, 94, 239, 164,
    242, 132, 174, 147, 144, 223, 34, 233, 123, 104,
    88, 225, 66, 165, 178, 145, 93, 109, 246, 181,
    47, 248, 229, 0, 118, 75, 28, 32, 171, 61,
    189, 140, 76, 10, 18, 65, 218, 3, 11, 199,
    42, 111, 7, 153, 119, 177, 51, 149, 198, 96,
    78, 228, 90, 196, 230, 200
  };

  static {
    String[] strings = new String[21];
    int count = 0;
    setFlowGuard(null);
    int[] chunkKeys = {19, 3, 15, 28, 80, 33, 51};
    // Each blob is a sequence of length-prefixed chunks; the first chunk length is given separately
    String blob = "";
    int blobLength = "".length();
    char chunkLength = '\u000b';
    int offset = -1;
    int blobKey = 105;
    boolean lastBlob = false;
    while (true) {
      offset++;
      char[] chars = blob.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        chars[index] = (char)(chars[index] ^ (blobKey ^ chunkKeys[index % 7]));
        index++;
      }
      while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((offset += chunkLength) < blobLength) {
        chunkLength = blob.charAt(offset);
        continue;
      }
      if (lastBlob) {
        break;
      }
      // The remaining strings come from a second blob with its own key
      lastBlob = true;
      blob = "";
      blobLength = "".length();
      chunkLength = '\'';
      offset = -1;
      blobKey = 112;
    }
    encodedStrings = strings;
    decodedStrings = new String[21];
  }

  public static void applyFocusTraversalKeys(JTextArea textArea, long seed) {
    try {
      Object[] forwardArgs =
        MemberHandles.args(KeyStroke.getKeyStroke(decodeString(198571050 - 15452, 198571050 - 23191, (int)seed)));
      Method forwardMethod = MemberHandles.method(1537380091154345688L, seed);
      Set<AWTKeyStroke> forward;
      try {
        forward = (Set<AWTKeyStroke>)forwardMethod.invoke(null, forwardArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      textArea.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forward);

      Object[] backArgs =
        MemberHandles.args(KeyStroke.getKeyStroke(decodeString(198571050 - 15451, -198571050 - -9291, (int)seed)));
      Method backMethod = MemberHandles.method(1537380091154345688L, seed);
      Set<AWTKeyStroke> back;
      try {
        back = (Set<AWTKeyStroke>)backMethod.invoke(null, backArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      textArea.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, back);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void showNotification(@NlsContexts.NotificationTitle long key,
                                      @NlsContexts.NotificationTitle @NlsContexts.NotificationContent String title,
                                      @NlsContexts.NotificationContent String content, NotificationType type) {
    try {
      // Keys for the reflectively resolved calls are derived from the caller's key
      long parseKey = key ^ 0x37fc7487a25cL;
      int parseHigh = (int)(parseKey >>> 32);
      int parseMid = (int)(parseKey << 32 >>> 48);
      int parseLow = (int)(parseKey << 48 >>> 48);
      long showKey = key ^ 0x37c6b2ebc75aL;
      long kindKey = key ^ 0x26f404afee2aL;
      int kindHigh = (int)(kindKey >>> 32);
      int kindMid = (int)(kindKey << 32 >>> 48);
      int kindLow = (int)(kindKey << 48 >>> 48);
      long titleKey = key ^ 0x68ed2bd66055L;
      int titleHigh = (int)(titleKey >>> 32);
      int titleMid = (int)(titleKey << 32 >>> 48);
      int titleLow = (int)(titleKey << 48 >>> 48);
      long bodyKey = key ^ 0x62749e088e0L;
      int bodyHigh = (int)(bodyKey >>> 32);
      int bodyMid = (int)(bodyKey << 32 >>> 48);
      int bodyLow = (int)(bodyKey << 48 >>> 48);
      long typeKey = key ^ 0x51623eb63479L;
      CodeWithMeGuestBundle[] guard = getFlowGuard();

      Object[] parseArgs = MemberHandles.args(title, content, parseHigh, (short)parseMid, (short)parseLow);
      Method parseMethod = MemberHandles.method(-2845593005287927385L, key);
      NotificationData data;
      try {
        data = (NotificationData)parseMethod.invoke(null, parseArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] kindArgs = guard;
      if (key >= 0L) {
        if (guard == null && data == null) {
          // Not a structured notification: show the text as it is
          Object[] fallbackArgs = MemberHandles.args(title, content, showKey, type,
                                                     (Function<Notification, Notification>)notification -> notification);
          Method fallbackMethod = MemberHandles.method(-2845284113565339251L, key);
          try {
            fallbackMethod.invoke(null, fallbackArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        kindArgs = MemberHandles.args(kindHigh, (short)kindMid, (short)kindLow);
      }
      Method kindMethod = MemberHandles.method(-2845373604710795716L, key);
      DisplayConfig kind;
      try {
        kind = (DisplayConfig)kindMethod.invoke(data, kindArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] titleArgs = MemberHandles.args(titleHigh, (short)titleMid, (short)titleLow);
      Method titleMethod = MemberHandles.method(-2846080524351271347L, key);
      String shownTitle;
      try {
        shownTitle = (String)titleMethod.invoke(data, titleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] bodyArgs = MemberHandles.args(bodyHigh, (short)bodyMid, (short)bodyLow);
      Method bodyMethod = MemberHandles.method(-2845358676462131419L, key);
      String shownContent;
      try {
        shownContent = (String)bodyMethod.invoke(data, bodyArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      NotificationType notificationType;
      if (key >= 0L && guard == null && kind == null) {
        notificationType = type;
      }
      else {
        Object[] typeArgs = guard;
        if (key >= 0L) {
          typeArgs = MemberHandles.args(typeKey);
        }
        Method typeMethod = MemberHandles.method(-2845191132242568084L, key);
        try {
          notificationType = (NotificationType)typeMethod.invoke(kind, typeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] showArgs = MemberHandles.args(shownTitle, shownContent, showKey, notificationType,
                                             (Function<Notification, Notification>)notification -> {
        try {
          long linksKey = 65333241913411L;
          long linksArgKey = linksKey ^ 0x6e5fbdd5a640L;
          CodeWithMeGuestBundle[] actionGuard = getFlowGuard();
          Object[] linksArgs = MemberHandles.args(linksArgKey);
          Method linksMethod = MemberHandles.method(2381897154684738592L, linksKey);
          Object links;
          try {
            links = linksMethod.invoke(data, linksArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] iteratorArgs = MemberHandles.noArgs();
          Method iteratorMethod = MemberHandles.method(2399447558513479815L, linksKey);
          Iterator iterator;
          try {
            iterator = (Iterator)iteratorMethod.invoke(links, iteratorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          while (true) {
            Object[] hasNextArgs = MemberHandles.noArgs();
            Method hasNextMethod = MemberHandles.method(2399746123654446154L, linksKey);
            boolean hasNext;
            try {
              hasNext = (Boolean)hasNextMethod.invoke(iterator, hasNextArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!hasNext) {
              break;
            }
            Object[] nextArgs = MemberHandles.noArgs();
            Method nextMethod = MemberHandles.method(2399799784086913336L, linksKey);
            Object next;
            try {
              next = nextMethod.invoke(iterator, nextArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            NotificationLink link = (NotificationLink)next;
            Notification withAction = notification.addAction(NotificationAction.createSimple(() -> {
              try {
                long textKey = 22718443481424L;
                Object[] textArgs = MemberHandles.args(textKey ^ 0x70782c96be9bL);
                Method textMethod = MemberHandles.method(-1720487953087168150L, textKey);
                try {
                  return (String)textMethod.invoke(link, textArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              catch (Throwable t) {
                throw sneakyThrow(t);
              }
            }, () -> {
              try {
                long urlKey = 120843225872793L;
                Object[] urlArgs = MemberHandles.args(urlKey ^ 0x1057d4d6f49dL);
                Method urlMethod = MemberHandles.method(4095521979949631618L, urlKey);
                String url;
                try {
                  url = (String)urlMethod.invoke(link, urlArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                BrowserUtil.browse(url);
              }
              catch (Throwable t) {
                throw sneakyThrow(t);
              }
            }));
            if (actionGuard != null) {
              return withAction;
            }
          }
          return notification;
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method showMethod = MemberHandles.method(-2845284113565339251L, key);
      try {
        showMethod.invoke(null, showArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static NotificationData parseNotificationXml(@NlsContexts.NotificationTitle String title, String xml,
                                                       int keyHigh, short keyMid, short keyLow) {
    @NlsSafe long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
    CodeWithMeGuestBundle[] guard = getFlowGuard();
    try {
      final Element root = JDOMUtil.load(xml);
      if (!decodeString(-735433770 - 21374, -735433770 - 14396, (int)key).equals(root.getName())) {
        return null;
      }

      final Namespace namespace = root.getNamespace();
      final String header = root.getChildText(decodeString(-735433770 - 21373, 735433770 + 29040, (int)key), namespace);

      String body = header;
      if (guard == null) {
        if (header == null) {
          return null;
        }
        body = root.getChildText(decodeString(-735433770 - 21368, -735433770 + -(char)-24720, (int)key), namespace);
      }

      final String kindName = root.getChildText(decodeString(-735433770 - 21367, -735433770 - 26808, (int)key), namespace);

      DisplayConfig kind;
      resolve:
      {
        boolean matches = decodeString(-735433770 - 21370, -735433770 - 17857, (int)key).equals(kindName);
        if (guard == null) {
          if (keyMid >= 0) {
            if (matches) {
              kind = (DisplayConfig)MemberHandles.field(8853412934390201869L, key).get(null);
              break resolve;
            }
            matches = decodeString(-735433770 - 21369, -735433770 - 14678, (int)key).equals(kindName);
          }
          if (matches) {
            kind = (DisplayConfig)MemberHandles.field(8853476000979063386L, key).get(null);
            break resolve;
          }
          matches = decodeString(-735433770 - 21380, 735433770 + (char)-25999, (int)key).equals(kindName);
        }
        if (matches) {
          kind = (DisplayConfig)MemberHandles.field(8853273810284628483L, key).get(null);
          if (guard == null) {
            break resolve;
          }
        }
        kind = null;
      }

      Element links = root.getChild(decodeString(-735433770 - 21379, 735433770 + (char)-29264, (int)key), namespace);
      List list;
      collect:
      {
        Object listSource = links;
        if (keyHigh >= 0) {
          scan:
          if (links != null) {
            list = new ArrayList<>();
            List children = links.getChildren(decodeString(-735433770 - 21382, 735433770 + 14210, (int)key), namespace);
            Object[] iteratorArgs = MemberHandles.noArgs();
            Method iteratorMethod = MemberHandles.method(8827783112624641952L, key);
            Iterator iterator;
            try {
              iterator = (Iterator)iteratorMethod.invoke(children, iteratorArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            while (true) {
              Object[] hasNextArgs = MemberHandles.noArgs();
              Method hasNextMethod = MemberHandles.method(8836049687832192920L, key);
              boolean hasNext;
              try {
                hasNext = (Boolean)hasNextMethod.invoke(iterator, hasNextArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object next;
              if (hasNext) {
                Object[] nextArgs = MemberHandles.noArgs();
                Method nextMethod = MemberHandles.method(8835962631882021610L, key);
                try {
                  next = nextMethod.invoke(iterator, nextArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              else {
                if (keyMid > 0) {
                  if (guard == null) {
                    break collect;
                  }
                  break scan;
                }
                next = guard;
              }
              Element link = (Element)next;
              String url = link.getChildText(decodeString(-735433770 - 21381, -735433770 + -(char)-23976, (int)key), namespace);
              if (guard != null) {
                break collect;
              }
              if (url == null) {
                continue;
              }
              String text = link.getChildText(decodeString(-735433770 - 21376, 735433770 + 20688, (int)key), namespace);
              if (keyHigh > 0 && text != null) {
                Object[] addArgs = MemberHandles.args(new LinkItem(url, text));
                Method addMethod = MemberHandles.method(8833151692664261617L, key);
                try {
                  addMethod.invoke(list, addArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
            }
          }
          Object[] emptyArgs = MemberHandles.noArgs();
          Method emptyListMethod = MemberHandles.method(8835539919219672575L, key);
          try {
            listSource = emptyListMethod.invoke(null, emptyArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        list = (List)listSource;
      }

      return new NotificationModel(kind, body, title, header, list);
    }
    catch (Throwable ignored) {
      return null;
    }
  }

  public static void showConfiguredNotification(@NlsContexts.NotificationTitle String title,
                                                @NlsContexts.NotificationContent String content,
                                                long key, NotificationType type,
                                                Function notificationFactory) {
    try {
      Object[] scheduleArgs = MemberHandles.args((ApplicationAction)application -> {
        try {
          long groupKey = 137238745500146L;
          String displayId = decodeString(-1655414100 + -(char)-1928, -1655414100 + -(char)-1903, (int)groupKey);
          NotificationsConfiguration.getNotificationsConfiguration()
            .register(decodeString(-1655414100 + -(char)-1931, 1655545170 - (char)-21132, (int)groupKey),
                      NotificationDisplayType.STICKY_BALLOON);
          Object[] factoryArgs = MemberHandles.args(
            new NotificationEvent(decodeString(-1655414100 + -(char)-1931, 1655545170 - (char)-21132, (int)groupKey),
                                  title, content, type, displayId));
          Method applyMethod = MemberHandles.method(-3968455973905973073L, groupKey);
          Object notification;
          try {
            notification = applyMethod.invoke(notificationFactory, factoryArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Notifications.Bus.notify((Notification)notification);
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, key ^ 0x390910c2e80cL);
      Method scheduleMethod = MemberHandles.method(2282132896730687277L, key);
      try {
        scheduleMethod.invoke(null, scheduleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void postConsumerTask(Consumer consumer, int keyHigh, Runnable runnable, short keyMid, short keyLow) {
    try {
      long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      Object[] taskArgs = MemberHandles.args(new ConsumerTask(consumer, runnable), key ^ 0x18d50bd6df8bL);
      Method scheduleMethod = MemberHandles.method(2894937266701570218L, key);
      try {
        scheduleMethod.invoke(null, taskArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void invokeWhenAppReady(@NotNull ApplicationAction action, long key) {
    if (key < 0L) {
      return;
    }

    SwingUtilities.invokeLater(() -> {
      try {
        long readyKey = 101169667395647L;
        long retryKey = readyKey ^ 0x336c96472e9fL;
        long disposedKey = readyKey ^ 0x11ce492cb35aL;
        CodeWithMeGuestBundle[] guard = getFlowGuard();
        Application app = ApplicationManager.getApplication();
        if (guard == null) {
          if (app == null || !LoadingState.APP_READY.isOccurred()) {
            // Not ready yet: try again after a delay
            Object[] retryArgs = MemberHandles.args(3000L, (Runnable)() -> {
              try {
                long retryCallKey = 58419663107029L;
                Object[] invokeArgs = MemberHandles.args(action, retryCallKey ^ 0x5f7b1e3c854eL);
                Method invokeMethod = MemberHandles.method(8280331587529460335L, retryCallKey);
                try {
                  invokeMethod.invoke(null, invokeArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              catch (Throwable t) {
                throw sneakyThrow(t);
              }
            }, retryKey);
            Method delayMethod = MemberHandles.method(5868362738300451477L, readyKey);
            try {
              delayMethod.invoke(null, retryArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return;
          }
        }

        if (app.isDisposed()) {
          Object[] disposedArgs = MemberHandles.args(disposedKey);
          Method disposedMethod = MemberHandles.method(5867958629564355029L, readyKey);
          try {
            disposedMethod.invoke(action, disposedArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (guard == null) {
            return;
          }
        }

        Object[] runArgs = MemberHandles.args(app);
        Method runMethod = MemberHandles.method(5868011134752378514L, readyKey);
        try {
          runMethod.invoke(action, runArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (Throwable t) {
        throw sneakyThrow(t);
      }
    });
  }

  public static void subscribeAppReady(@NotNull long key, @NotNull Runnable runnable) {
    try {
      long retryKey = key ^ 0x1a8aac10170eL;
      CodeWithMeGuestBundle[] guard = getFlowGuard();
      LoadingState state = LoadingState.APP_READY;
      if (key < 0L) {
        return;
      }

      Application app;
      ready:
      {
        if (state.isOccurred()) {
          app = ApplicationManager.getApplication();
          if (guard != null) {
            break ready;
          }
          if (app != null) {
            app = ApplicationManager.getApplication();
            break ready;
          }
        }
        // Not ready yet: try again after a delay
        Object[] retryArgs = MemberHandles.args(3000L, (Runnable)() -> {
          try {
            long retryCallKey = 116320785355335L;
            Object[] subscribeArgs = MemberHandles.args(retryCallKey ^ 0x1c2e57563be9L, runnable);
            Method subscribeMethod = MemberHandles.method(6007168639905637040L, retryCallKey);
            try {
              subscribeMethod.invoke(null, subscribeArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        }, retryKey);
        Method delayMethod = MemberHandles.method(7557520900617028356L, key);
        try {
          delayMethod.invoke(null, retryArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return;
      }

      if (guard == null && app.isDisposed()) {
        runnable.run();
        return;
      }
      app.getMessageBus()
        .simpleConnect()
        .subscribe(
          AppLifecycleListener.TOPIC,
          new RunnableLifecycleListener(runnable)
        );
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void runOnExecutor(@NotNull Runnable runnable, long key) {
    try {
      CodeWithMeGuestBundle[] guard = getFlowGuard();
      submit:
      {
        LoadingState state = LoadingState.APP_READY;
        if (key >= 0L) {
          if (state.isOccurred()) {
            Application app = ApplicationManager.getApplication();
            if (app != null) {
              break submit;
            }
          }
          // Not ready yet: try again after a delay
          ScheduledExecutorService scheduler = AppExecutorUtil.getAppScheduledExecutorService();
          Object[] scheduleArgs = MemberHandles.args((Runnable)() -> {
            try {
              long retryCallKey = 11623283914628L;
              Object[] runArgs = MemberHandles.args(runnable, retryCallKey ^ 0x6990c80daefL);
              Method runMethod = MemberHandles.method(8562615444739567636L, retryCallKey);
              try {
                runMethod.invoke(null, runArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            catch (Throwable t) {
              throw sneakyThrow(t);
            }
          }, 3000L, TimeUnit.MILLISECONDS);
          Method scheduleMethod = MemberHandles.method(-6042045130012296629L, key);
          try {
            scheduleMethod.invoke(scheduler, scheduleArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (guard == null) {
          return;
        }
      }

      ExecutorService executor = AppExecutorUtil.getAppExecutorService();
      Object[] executeArgs = MemberHandles.args(runnable);
      Method executeMethod = MemberHandles.method(-6040799604740902125L, key);
      try {
        executeMethod.invoke(executor, executeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static boolean runInEdtIfNotModal(int keyHigh, short keyMid, short keyLow, Runnable runnable) {
    try {
      long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      long holderKey = key ^ 0x46dc0589f66fL;
      long readKey = key ^ 0x41019975bf8eL;
      MutableHolder shouldExecute = new MutableHolder<>(Boolean.TRUE, holderKey);
      EdtInvocationManager.invokeAndWaitIfNeeded((Runnable)(() -> {
        try {
          long writeKey = 140553342929003L;
          long valueKey = writeKey ^ 0x2eeb0376096L;
          CodeWithMeGuestBundle[] guard = getFlowGuard();
          Application app = ApplicationManager.getApplication();

          if (app != null && ModalityState.current().dominates(ModalityState.nonModal())) {
            // A modal dialog is showing: report that the runnable was skipped
            Object[] setArgs = MemberHandles.args(Boolean.FALSE, valueKey);
            Method setMethod = MemberHandles.method(-3946825516767318657L, writeKey);
            try {
              setMethod.invoke(shouldExecute, setArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (guard == null) {
              return;
            }
          }
          runnable.run();
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }));
      Object[] getArgs = MemberHandles.args(readKey);
      Method getMethod = MemberHandles.method(1116422094813129495L, key);
      Object result;
      try {
        result = getMethod.invoke(shouldExecute, getArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean)result;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void setFlowGuard(CodeWithMeGuestBundle[] guard) {
    NotificationBridge.flowGuard = guard;
  }

  public static CodeWithMeGuestBundle[] getFlowGuard() {
    return flowGuard;
  }

  private static String decodeString(int index, int keyA, int keyB) {
    int slot = (index ^ keyB ^ 0xffffa3cb) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int seed = SEED_TABLE[chars[0] & 0xff];
      int mixed = keyA ^ keyB;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate rolling keys
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char)(chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
