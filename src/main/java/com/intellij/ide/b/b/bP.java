package com.intellij.ide.b.b;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

public class bP extends be {
  private final com.intellij.ide.b.H T;
  private final com.intellij.ide.b.q g;
  private final com.intellij.ide.b.j S;
  private final BiConsumer<? super Project, Boolean> i;
  private final BiConsumer<? super Project, ? super LicensingFacade> Q;
  private final Future<? extends Project> H;
  private final com.intellij.ide.b.w D;
  private final String q;
  private final File j;
  private final Collection<com.intellij.ide.b.C.R> r;
  private final String K;
  private volatile boolean W;
  // encrypted string table and the cache of its decrypted entries
  private static final String[] a;
  private static final String[] l;

  // Decodes the encrypted string table.
  static {
    String[] table = new String[12];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    char chunkLength = '\u0015';
    int offset = -1;
    decode: while (true) {
      int seed = 99;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int pass = -1;
      while (true) {
        int currentPass = pass;
        int passCopy = pass;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int mask = seed;
        int decoding;
        if (charCount <= 1) {
          decoding = 0;
        } else {
          decoding = 1;
        }
        while (true) {
          if (decoding != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int maskCopy = mask;
            limit = limitCopy;
            if (limitCopy <= index) {
              String value = new String(buffer).intern();
              int limitAtEnd = limit;
              switch (currentPass) {
                case 0:
                  table[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  a = table;
                  l = new String[12];
                  break decode;
                default:
                  table[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue decode;
                  }
                  packed = "";
                  packedLength = "".length();
                  chunkLength = '\u0006';
                  offset = -1;
                  break;
              }
              seed = 23;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              pass = 0;
              break;
            }
            decoding = 0;
            continue;
          }
          int xorSeed = mask;
          char[] target = buffer;
          int position = index;
          while (true) {
            char[] targetCopy = target;
            int positionCopy = position;
            int seedCopy = xorSeed;
            char current = target[position];
            int salt;
            switch (index % 7) {
              case 0:
                salt = 16;
                break;
              case 1:
                salt = 94;
                break;
              case 2:
                salt = 67;
                break;
              case 3:
                salt = 21;
                break;
              case 4:
                salt = 127;
                break;
              case 5:
                salt = 13;
                break;
              default:
                salt = 16;
                break;
            }
            targetCopy[positionCopy] = (char) (current ^ (seedCopy ^ salt));
            index++;
            if (mask != 0) {
              decoding = 1;
              break;
            }
            xorSeed = mask;
            target = buffer;
            position = mask;
          }
        }
      }
    }
  }

  public bP(com.intellij.ide.b.w owner, long key, int sessionCode, String projectName, Collection items, bf proxy,
      String sessionId, Future projectFuture, BiConsumer projectListener, @NotNull BiConsumer licenseListener,
      @NotNull File projectFile) {
    super(key ^ 0x438aa496f4f9L, new M(() -> null), proxy);
    long parentKey = key ^ 0x438aa496f4f9L;
    long pageKey = key ^ 0x4007013b046bL;
    long settingsKey = key ^ 0x69f1e76c1d93L;
    long nameKey = key ^ 0x6360bbf49b1aL;
    long bundleKey = key ^ 0x6a81a1d7ed9cL;
    long reporterKey = key ^ 0x54089661296aL;
    int reporterHigh = (int) (reporterKey >>> 32);
    int reporterMiddle = (int) (reporterKey << 32 >>> 48);
    int reporterLow = (int) (reporterKey << 48 >>> 48);
    if (projectFile == null) {
      p(0);
    }
    try {
      com.jetbrains.codeWithMe.model.b.c(-5117753871987522026L, key).setBoolean(this, true);
      D = owner;
      K = sessionId;
      Object[] copyArgs = com.jetbrains.codeWithMe.model.b.a(items);
      Method copyMethod = com.jetbrains.codeWithMe.model.b.d(-5117356031011703936L, key);
      Collection itemsCopy;
      try {
        itemsCopy = (Collection) copyMethod.invoke(null, copyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      r = itemsCopy;
      H = projectFuture;
      q = projectName;
      j = projectFile;
      g = new c(owner, projectName, sessionCode, pageKey);
      T = new com.intellij.ide.b.H(owner, settingsKey);
      Object[] nameArgs = com.jetbrains.codeWithMe.model.b.a(nameKey);
      Method nameMethod = com.jetbrains.codeWithMe.model.b.d(-5124268375141039533L, key);
      String ownerName;
      try {
        ownerName = (String) nameMethod.invoke(owner, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      S = new com.intellij.ide.codewithme.client.G(reporterHigh, (short) reporterMiddle, new com.intellij.ide.b.C.o(bundleKey, ownerName),
          (short) reporterLow);
      this.i = projectListener;
      Q = licenseListener;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected boolean B(long key) {
    try {
      return com.jetbrains.codeWithMe.model.b.c(-984008985343652684L, key).getBoolean(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public com.intellij.ide.b.j b_4(long key) {
    try {
      return (com.intellij.ide.b.j) com.jetbrains.codeWithMe.model.b.c(3992906457144546697L, key).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NotNull
  public com.intellij.ide.b.H b_6(long key) {
    try {
      try {
        com.intellij.ide.b.H settings = (com.intellij.ide.b.H) com.jetbrains.codeWithMe.model.b.c(-4898441364525670106L,
            key).get(this);
        if (key > 0L && settings == null) {
          Object[] errorArgs = com.jetbrains.codeWithMe.model.b.a(1);
          Method errorMethod = com.jetbrains.codeWithMe.model.b.d(-4894584409783759662L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return settings;
      } catch (IllegalArgumentException e) {
        throw b(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public String b_7(int high, short middle, short low) {
    try {
      long key = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
      Object[] args = com.jetbrains.codeWithMe.model.b.a(c(1300869750 + 27028, 1300869750 + (char) -24431, (int) key),
          key ^ 0x2ee99255118dL,
          new Object[]{});
      Method method = com.jetbrains.codeWithMe.model.b.d(2542272751768796927L, key);
      try {
        return (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public com.intellij.ide.b.q b_8(long key) {
    try {
      return (com.intellij.ide.b.q) com.jetbrains.codeWithMe.model.b.c(1265024501222481209L, key).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void b(@NotNull com.intellij.ide.b.Q listener, long key) {
    try {
      long taskKey = key ^ 0x6c10a5df3d61L;
      long stateKey = key ^ 0x6068fad1ae37L;
      long collectKey = key ^ 0x10042be26477L;
      long notifyKey = key ^ 0x5a2239b52637L;
      long scheduleKey = key ^ 0xda59413d02dL;
      long ownerKey = key ^ 0x50b33b865f67L;
      long runKey = key ^ 0x4da21f48093fL;
      int[] flags = b5.b();
      try {
        if (listener == null) {
          Object[] errorArgs = com.jetbrains.codeWithMe.model.b.a(2);
          Method errorMethod = com.jetbrains.codeWithMe.model.b.d(-5707309181667278837L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw b(e);
      }
      Object items = com.jetbrains.codeWithMe.model.b.c(-5704835483056333167L, key).get(this);
      Object[] iteratorArgs = com.jetbrains.codeWithMe.model.b.c();
      Method iteratorMethod = com.jetbrains.codeWithMe.model.b.d(-5707204068639489792L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(items, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = com.jetbrains.codeWithMe.model.b.c();
        Method hasNextMethod = com.jetbrains.codeWithMe.model.b.d(-5707502639235682867L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object result;
        InvocationTargetException invocationFailure;
        collected: {
          dispatched: {
            listenerDone: {
              if (hasNext) {
                Object[] nextArgs = com.jetbrains.codeWithMe.model.b.c();
                Method nextMethod = com.jetbrains.codeWithMe.model.b.d(-5707554122018533185L, key);
                Object next;
                try {
                  next = nextMethod.invoke(iterator, nextArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                com.intellij.ide.b.C.R item = (com.intellij.ide.b.C.R) next;
                try {
                  Object queue = com.jetbrains.codeWithMe.model.b.c(-5704881638813519910L, key).get(this);
                  Object[] submitArgs = com.jetbrains.codeWithMe.model.b.a(new bb(taskKey, this, item,
                      (String) com.jetbrains.codeWithMe.model.b.c(-5704684044237261254L, key)
                          .get(this),
                      (File) com.jetbrains.codeWithMe.model.b.c(-5704764291336978226L, key)
                          .get(this)));
                  Method submitMethod = com.jetbrains.codeWithMe.model.b.d(-5710357220201070172L, key);
                  try {
                    submitMethod.invoke(queue, submitArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  result = flags;
                  if (key <= 0L) {
                    break collected;
                  }
                  if (result != null) {
                    break dispatched;
                  }
                  if (flags == null) {
                    continue;
                  }
                } catch (IllegalArgumentException e) {
                  throw b(e);
                }
                if (key < 0L) {
                  break listenerDone;
                }
              }
              try {
                Object[] startArgs = com.jetbrains.codeWithMe.model.b.c();
                Method startMethod = com.jetbrains.codeWithMe.model.b.d(-5704564265217442966L, key);
                try {
                  startMethod.invoke(listener, startArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable error) {
                Object[] clockArgs = com.jetbrains.codeWithMe.model.b.c();
                Method clockMethod = com.jetbrains.codeWithMe.model.b.d(-5707415014299693142L, key);
                Object state;
                try {
                  state = clockMethod.invoke(null, clockArgs);
                } catch (InvocationTargetException inner) {
                  throw inner.getTargetException();
                }
                Object[] updateArgs = com.jetbrains.codeWithMe.model.b.a(stateKey, state);
                Method updateMethod = com.jetbrains.codeWithMe.model.b.d(-5704644398792959218L, key);
                try {
                  updateMethod.invoke(this, updateArgs);
                } catch (InvocationTargetException inner) {
                  throw inner.getTargetException();
                }
                Object[] collectArgs = com.jetbrains.codeWithMe.model.b.a(true, collectKey, null);
                Method collectMethod = com.jetbrains.codeWithMe.model.b.d(-5704377420417797833L, key);
                Collection collection;
                try {
                  collection = (Collection) collectMethod.invoke(this, collectArgs);
                } catch (InvocationTargetException inner) {
                  throw inner.getTargetException();
                }
                finished: {
                  Object candidate;
                  InvocationTargetException candidateFailure;
                  ownerResolved: {
                    taskSelected: {
                      IllegalArgumentException selectFailure;
                      scheduleTasks: {
                        IllegalArgumentException emptyFailure;
                        emptyCheckFailed: {
                          try {
                            com.jetbrains.codeWithMe.model.b.c(-5707376754602102622L, key)
                                .setBoolean(this, true);
                            candidate = collection;
                            if (key < 0L) {
                              break ownerResolved;
                            }
                            if (flags != null) {
                              break taskSelected;
                            }
                            Object[] emptyArgs = com.jetbrains.codeWithMe.model.b.c();
                            Method emptyMethod = com.jetbrains.codeWithMe.model.b.d(-5704486395423268743L,
                                key);
                            Object target = candidate;
                            boolean empty;
                            try {
                              empty = (Boolean) emptyMethod.invoke(target, emptyArgs);
                            } catch (InvocationTargetException inner) {
                              throw inner.getTargetException();
                            }
                            if (!empty) {
                              break scheduleTasks;
                            }
                          } catch (IllegalArgumentException inner) {
                            try {
                              throw b(inner);
                            } catch (IllegalArgumentException rethrown) {
                              emptyFailure = rethrown;
                              break emptyCheckFailed;
                            }
                          }
                          try {
                            try {
                              Object[] notifyArgs = com.jetbrains.codeWithMe.model.b.a(notifyKey,
                                  com.jetbrains.codeWithMe.model.b.c(-5704255237890485539L,
                                      key).get(null));
                              Method notifyMethod = com.jetbrains.codeWithMe.model.b.d(-5704316485900863369L,
                                  key);
                              try {
                                notifyMethod.invoke(this, notifyArgs);
                              } catch (InvocationTargetException inner) {
                                throw inner.getTargetException();
                              }
                              if (flags != null) {
                                break scheduleTasks;
                              }
                              break finished;
                            } catch (IllegalArgumentException inner) {
                              emptyFailure = inner;
                            }
                          } catch (IllegalArgumentException inner) {
                            selectFailure = inner;
                            throw b(selectFailure);
                          }
                        }
                        try {
                          throw b(emptyFailure);
                        } catch (IllegalArgumentException inner) {
                          selectFailure = inner;
                          throw b(selectFailure);
                        }
                      }
                      try {
                        Object scheduler = com.jetbrains.codeWithMe.model.b.c(-5704134141462125008L, key)
                            .get(this);
                        Object[] scheduleArgs = com.jetbrains.codeWithMe.model.b.a(900000L, scheduleKey, this);
                        Method scheduleMethod = com.jetbrains.codeWithMe.model.b.d(-5704204141264476336L,
                            key);
                        try {
                          scheduleMethod.invoke(scheduler, scheduleArgs);
                        } catch (InvocationTargetException inner) {
                          throw inner.getTargetException();
                        }
                        Object[] firstIteratorArgs = com.jetbrains.codeWithMe.model.b.c();
                        Method firstIteratorMethod = com.jetbrains.codeWithMe.model.b.d(-5707204068639489792L,
                            key);
                        Object firstIterator;
                        try {
                          firstIterator = firstIteratorMethod.invoke(collection, firstIteratorArgs);
                        } catch (InvocationTargetException inner) {
                          throw inner.getTargetException();
                        }
                        Object[] firstArgs = com.jetbrains.codeWithMe.model.b.c();
                        Method firstMethod = com.jetbrains.codeWithMe.model.b.d(-5707554122018533185L,
                            key);
                        try {
                          candidate = (Object) firstMethod.invoke(firstIterator, firstArgs);
                          break taskSelected;
                        } catch (InvocationTargetException inner) {
                          throw inner.getTargetException();
                        }
                      } catch (IllegalArgumentException inner) {
                        selectFailure = inner;
                      }
                      throw b(selectFailure);
                    }
                    bb task = (bb) candidate;
                    Object[] ownerArgs = com.jetbrains.codeWithMe.model.b.a(ownerKey);
                    Method ownerMethod = com.jetbrains.codeWithMe.model.b.d(-5703971098259132067L, key);
                    try {
                      candidate = ownerMethod.invoke(task, ownerArgs);
                    } catch (InvocationTargetException inner) {
                      candidateFailure = inner;
                      throw candidateFailure.getTargetException();
                    }
                  }
                  com.intellij.ide.b.w owner;
                  try {
                    if (false) {
                      throw (InvocationTargetException) null;
                    }
                    owner = (com.intellij.ide.b.w) candidate;
                  } catch (InvocationTargetException inner) {
                    candidateFailure = inner;
                    throw candidateFailure.getTargetException();
                  }
                  Object[] runArgs = com.jetbrains.codeWithMe.model.b.a(runKey,
                      com.jetbrains.codeWithMe.model.b.c(-5704031299658268393L, key).get(this),
                      (com.intellij.ide.b.o.l) application -> {
                        try {
                          long lambdaKey = 63135979193902L;
                          Object[] applyArgs = com.jetbrains.codeWithMe.model.b.a(application, owner,
                              lambdaKey ^ 0x652a0b0465e6L, null);
                          Method applyMethod = com.jetbrains.codeWithMe.model.b.d(-4091802506820580429L,
                              lambdaKey);
                          try {
                            applyMethod.invoke(this, applyArgs);
                            return;
                          } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                          }
                        } catch (Throwable thrown) {
                          throw sneakyThrow(thrown);
                        }
                      });
                  Method runMethod = com.jetbrains.codeWithMe.model.b.d(-5703819943105733394L, key);
                  try {
                    runMethod.invoke(null, runArgs);
                  } catch (InvocationTargetException inner) {
                    throw inner.getTargetException();
                  }
                }
                throw error;
              }
            }
            Object[] clockArgs = com.jetbrains.codeWithMe.model.b.c();
            Method clockMethod = com.jetbrains.codeWithMe.model.b.d(-5707415014299693142L, key);
            Object state;
            try {
              state = clockMethod.invoke(null, clockArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] updateArgs = com.jetbrains.codeWithMe.model.b.a(stateKey, state);
            Method updateMethod = com.jetbrains.codeWithMe.model.b.d(-5704644398792959218L, key);
            try {
              updateMethod.invoke(this, updateArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] collectArgs = com.jetbrains.codeWithMe.model.b.a(true, collectKey, null);
          Method collectMethod = com.jetbrains.codeWithMe.model.b.d(-5704377420417797833L, key);
          try {
            result = collectMethod.invoke(this, collectArgs);
          } catch (InvocationTargetException e) {
            invocationFailure = e;
            throw invocationFailure.getTargetException();
          }
        }
        Collection collection;
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          collection = (Collection) result;
        } catch (InvocationTargetException e) {
          invocationFailure = e;
          throw invocationFailure.getTargetException();
        }
        Object candidate;
        InvocationTargetException candidateFailure;
        resolved: {
          selected: {
            IllegalArgumentException scheduleFailure;
            failed: {
              scheduling: {
                IllegalArgumentException checkFailure;
                try {
                  com.jetbrains.codeWithMe.model.b.c(-5707376754602102622L, key).setBoolean(this, true);
                  candidate = collection;
                  if (key <= 0L) {
                    break resolved;
                  }
                  if (flags != null) {
                    break selected;
                  }
                  try {
                    Object[] emptyArgs = com.jetbrains.codeWithMe.model.b.c();
                    Method emptyMethod = com.jetbrains.codeWithMe.model.b.d(-5704486395423268743L, key);
                    Object target = candidate;
                    boolean empty;
                    try {
                      empty = (Boolean) emptyMethod.invoke(target, emptyArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (empty) {
                      try {
                        Object[] notifyArgs = com.jetbrains.codeWithMe.model.b.a(notifyKey,
                            com.jetbrains.codeWithMe.model.b.c(-5704255237890485539L, key)
                                .get(null));
                        Method notifyMethod = com.jetbrains.codeWithMe.model.b.d(-5704316485900863369L,
                            key);
                        try {
                          notifyMethod.invoke(this, notifyArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        if (flags == null) {
                          return;
                        }
                      } catch (IllegalArgumentException e) {
                        scheduleFailure = e;
                        break failed;
                      }
                    }
                    break scheduling;
                  } catch (IllegalArgumentException e) {
                    checkFailure = e;
                  }
                } catch (IllegalArgumentException e) {
                  try {
                    throw b(e);
                  } catch (IllegalArgumentException rethrown) {
                    checkFailure = rethrown;
                  }
                }
                try {
                  throw b(checkFailure);
                } catch (IllegalArgumentException e) {
                  scheduleFailure = e;
                  break failed;
                }
              }
              try {
                Object scheduler = com.jetbrains.codeWithMe.model.b.c(-5704134141462125008L, key).get(this);
                Object[] scheduleArgs = com.jetbrains.codeWithMe.model.b.a(900000L, scheduleKey, this);
                Method scheduleMethod = com.jetbrains.codeWithMe.model.b.d(-5704204141264476336L, key);
                try {
                  scheduleMethod.invoke(scheduler, scheduleArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] firstIteratorArgs = com.jetbrains.codeWithMe.model.b.c();
                Method firstIteratorMethod = com.jetbrains.codeWithMe.model.b.d(-5707204068639489792L, key);
                Object firstIterator;
                try {
                  firstIterator = firstIteratorMethod.invoke(collection, firstIteratorArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] firstArgs = com.jetbrains.codeWithMe.model.b.c();
                Method firstMethod = com.jetbrains.codeWithMe.model.b.d(-5707554122018533185L, key);
                try {
                  candidate = (Object) firstMethod.invoke(firstIterator, firstArgs);
                  break selected;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (IllegalArgumentException e) {
                scheduleFailure = e;
              }
            }
            throw b(scheduleFailure);
          }
          bb task = (bb) candidate;
          Object[] ownerArgs = com.jetbrains.codeWithMe.model.b.a(ownerKey);
          Method ownerMethod = com.jetbrains.codeWithMe.model.b.d(-5703971098259132067L, key);
          try {
            candidate = ownerMethod.invoke(task, ownerArgs);
          } catch (InvocationTargetException e) {
            candidateFailure = e;
            throw candidateFailure.getTargetException();
          }
        }
        com.intellij.ide.b.w owner;
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          owner = (com.intellij.ide.b.w) candidate;
        } catch (InvocationTargetException e) {
          candidateFailure = e;
          throw candidateFailure.getTargetException();
        }
        Object[] runArgs = com.jetbrains.codeWithMe.model.b.a(runKey,
            com.jetbrains.codeWithMe.model.b.c(-5704031299658268393L, key).get(this),
            (com.intellij.ide.b.o.l) application -> {
              try {
                long lambdaKey = 63135979193902L;
                Object[] applyArgs = com.jetbrains.codeWithMe.model.b.a(application, owner, lambdaKey ^ 0x652a0b0465e6L, null);
                Method applyMethod = com.jetbrains.codeWithMe.model.b.d(-4091802506820580429L, lambdaKey);
                try {
                  applyMethod.invoke(this, applyArgs);
                  return;
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
        Method runMethod = com.jetbrains.codeWithMe.model.b.d(-5703819943105733394L, key);
        try {
          runMethod.invoke(null, runArgs);
          return;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected final void R(long key) {
    try {
      Object[] args = com.jetbrains.codeWithMe.model.b.a(false, key ^ 0x58f75759801L);
      Method method = com.jetbrains.codeWithMe.model.b.d(1905853897011108894L, key);
      try {
        method.invoke(this, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected final void p_3(long key) {
    try {
      Object[] args = com.jetbrains.codeWithMe.model.b.a(true, key ^ 0x6148a2a82fc7L);
      Method method = com.jetbrains.codeWithMe.model.b.d(-5929955644915733544L, key);
      try {
        method.invoke(this, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void C(boolean enabled, long key) {
    int[] flags = b5.b();
    try {
      Object future = com.jetbrains.codeWithMe.model.b.c(-9045435816169114696L, key).get(this);
      Object[] getArgs = com.jetbrains.codeWithMe.model.b.a(10L, TimeUnit.MILLISECONDS);
      Method getMethod = com.jetbrains.codeWithMe.model.b.d(-9043596855442381845L, key);
      Object value;
      try {
        value = getMethod.invoke(future, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Project project = (Project) value;
      Project checkedProject;
      try {
        checkedProject = project;
        if (flags == null) {
          if (checkedProject == null) {
            return;
          }
          checkedProject = project;
        }
      } catch (Throwable e) {
        throw b(e);
      }
      if (!checkedProject.isDisposed()) {
        Application application = ApplicationManager.getApplication();
        Application checkedApplication;
        try {
          checkedApplication = application;
          if (key < 0L) {
            return;
          }
          if (flags == null) {
            if (checkedApplication == null) {
              return;
            }
            checkedApplication = application;
          }
        } catch (Throwable e) {
          throw b(e);
        }
        Object[] invokeArgs = com.jetbrains.codeWithMe.model.b.a((Runnable) () -> {
          try {
            long lambdaKey = 107187008133193L;
            try {
              if (!project.isDisposed()) {
                Object consumer = com.jetbrains.codeWithMe.model.b.c(6440038415643387594L, lambdaKey).get(this);
                Object[] acceptArgs = com.jetbrains.codeWithMe.model.b.a(project, Boolean.valueOf(enabled));
                Method acceptMethod = com.jetbrains.codeWithMe.model.b.d(6439924848154827315L, lambdaKey);
                try {
                  acceptMethod.invoke(consumer, acceptArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              }
              return;
            } catch (IllegalArgumentException ex) {
              throw b(ex);
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }, ModalityState.nonModal());
        Method invokeMethod = com.jetbrains.codeWithMe.model.b.d(-9043569099913837737L, key);
        Application target = checkedApplication;
        try {
          invokeMethod.invoke(target, invokeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable e) {
      // failures while notifying the listener are ignored
    }
  }

  @Override
  @NotNull
  public Deferred b_12(long key) {
    try {
      long superKey = key ^ 0L;
      long mapKey = key ^ 0x554dca9f93e6L;
      int[] flags = b5.b();
      Deferred deferred = super.b_12(superKey);
      int[] flagsCopy = flags;
      IllegalArgumentException failure;
      IllegalArgumentException rethrown;
      failed: {
        unmapped: {
          boolean ready;
          checked: {
            IllegalArgumentException checkFailure;
            try {
              Object state = com.jetbrains.codeWithMe.model.b.c(-8909217092305291876L, key).get(this);
              Object[] args = com.jetbrains.codeWithMe.model.b.c();
              Method method = com.jetbrains.codeWithMe.model.b.d(-8910237639520684090L, key);
              try {
                ready = (Boolean) method.invoke(state, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (flagsCopy != null) {
                break checked;
              }
              if (!ready) {
                break unmapped;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw b(e);
              } catch (IllegalArgumentException inner) {
                checkFailure = inner;
                throw b(checkFailure);
              }
            }
            try {
              Object state = com.jetbrains.codeWithMe.model.b.c(-8909217092305291876L, key).get(this);
              Object[] args = com.jetbrains.codeWithMe.model.b.c();
              Method method = com.jetbrains.codeWithMe.model.b.d(-8910334948747430250L, key);
              try {
                ready = (Boolean) method.invoke(state, args);
                break checked;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (IllegalArgumentException e) {
              checkFailure = e;
            }
            throw b(checkFailure);
          }
          try {
            if (ready) {
              break unmapped;
            }
          } catch (IllegalArgumentException e) {
            failure = e;
            break failed;
          }
          try {
            Object[] args = com.jetbrains.codeWithMe.model.b.a(GlobalScope.INSTANCE, deferred,
                (Function<Object, Object>) result -> {
                  try {
                    long lambdaKey = 122348607360125L;
                    int[] lambdaFlags = b5.b();
                    Object value;
                    notified: {
                      try {
                        value = result;
                        if (lambdaFlags != null) {
                          return value;
                        }
                        if (!(value instanceof LicensingFacade)) {
                          break notified;
                        }
                      } catch (Throwable e) {
                        throw b(e);
                      }
                      try {
                        Object source = com.jetbrains.codeWithMe.model.b.c(-3643943058312414034L, lambdaKey)
                            .get(this);
                        Object[] sourceArgs = com.jetbrains.codeWithMe.model.b.c();
                        Method sourceMethod = com.jetbrains.codeWithMe.model.b.d(-3644680198266897281L, lambdaKey);
                        Object projectValue;
                        try {
                          projectValue = sourceMethod.invoke(source, sourceArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        Project project = (Project) projectValue;
                        Application application = ApplicationManager.getApplication();
                        Object[] invokeArgs = com.jetbrains.codeWithMe.model.b.a((Runnable) () -> {
                          try {
                            long innerKey = 123081442726929L;
                            Object consumer = com.jetbrains.codeWithMe.model.b.c(1515402872666202274L, innerKey)
                                .get(this);
                            Object[] acceptArgs = com.jetbrains.codeWithMe.model.b.a(project,
                                (LicensingFacade) result);
                            Method acceptMethod = com.jetbrains.codeWithMe.model.b.d(1515244714580612715L,
                                innerKey);
                            try {
                              acceptMethod.invoke(consumer, acceptArgs);
                              return;
                            } catch (InvocationTargetException innerFailure) {
                              throw innerFailure.getTargetException();
                            }
                          } catch (Throwable innerThrown) {
                            throw sneakyThrow(innerThrown);
                          }
                        }, ModalityState.any());
                        Method invokeMethod = com.jetbrains.codeWithMe.model.b.d(-3645385975170692031L, lambdaKey);
                        try {
                          invokeMethod.invoke(application, invokeArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                      } catch (Throwable e) {
                        // failures while notifying the license listener are ignored
                      }
                    }
                    value = result;
                    return value;
                  } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                  }
                }, mapKey);
            Method method = com.jetbrains.codeWithMe.model.b.d(-8910101924624667446L, key);
            Deferred mapped;
            try {
              mapped = (Deferred) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (key > 0L && mapped == null) {
              Object[] errorArgs = com.jetbrains.codeWithMe.model.b.a(4);
              Method errorMethod = com.jetbrains.codeWithMe.model.b.d(-8916917215391861632L, key);
              try {
                errorMethod.invoke(null, errorArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            return mapped;
          } catch (IllegalArgumentException e) {
            throw b(e);
          }
        }
        try {
          try {
            if (deferred != null) {
              return deferred;
            }
          } catch (IllegalArgumentException e) {
            failure = e;
            break failed;
          }
          Object[] errorArgs = com.jetbrains.codeWithMe.model.b.a(3);
          Method errorMethod = com.jetbrains.codeWithMe.model.b.d(-8916917215391861632L, key);
          try {
            errorMethod.invoke(null, errorArgs);
            return deferred;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (IllegalArgumentException e) {
          rethrown = e;
          throw b(rethrown);
        }
      }
      try {
        throw b(failure);
      } catch (IllegalArgumentException e) {
        rethrown = e;
      }
      throw b(rethrown);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected void C_4(long key) {
    try {
      long itemsKey = key ^ 0x10998568f5e3L;
      long statusKey = key ^ 0x3d134769d525L;
      int statusHigh = (int) (statusKey >>> 32);
      int statusMiddle = (int) (statusKey << 32 >>> 48);
      int statusLow = (int) (statusKey << 48 >>> 48);
      long superKey = key ^ 0L;
      int[] flags = b5.b();
      try {
        com.jetbrains.codeWithMe.model.b.c(3069324087647687796L, key).setBoolean(this, false);
        Object models = com.jetbrains.codeWithMe.model.b.c(3070343538133087634L, key).get(this);
        Object[] iteratorArgs = com.jetbrains.codeWithMe.model.b.c();
        Method iteratorMethod = com.jetbrains.codeWithMe.model.b.d(3071380458166437821L, key);
        Iterator iterator;
        try {
          iterator = (Iterator) iteratorMethod.invoke(models, iteratorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        modelLoop: while (true) {
          Object[] hasNextArgs = com.jetbrains.codeWithMe.model.b.c();
          Method hasNextMethod = com.jetbrains.codeWithMe.model.b.d(3063254620404529029L, key);
          boolean hasNext;
          try {
            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!hasNext) {
            break;
          }
          Object[] nextArgs = com.jetbrains.codeWithMe.model.b.c();
          Method nextMethod = com.jetbrains.codeWithMe.model.b.d(3063165221918821111L, key);
          Object current;
          try {
            current = nextMethod.invoke(iterator, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          itemLoop: while (true) {
            bU model = (bU) current;
            Object items = flags;
            if (key > 0L) {
              if (items != null) {
                return;
              }
              Object[] itemsArgs = com.jetbrains.codeWithMe.model.b.a(itemsKey);
              Method itemsMethod = com.jetbrains.codeWithMe.model.b.d(3069259166241682807L, key);
              try {
                items = itemsMethod.invoke(model, itemsArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object[] itemIteratorArgs = com.jetbrains.codeWithMe.model.b.c();
            Method itemIteratorMethod = com.jetbrains.codeWithMe.model.b.d(3063518039914699592L, key);
            Object source = items;
            Iterator itemIterator;
            try {
              itemIterator = (Iterator) itemIteratorMethod.invoke(source, itemIteratorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            while (true) {
              Object[] hasNextItemArgs = com.jetbrains.codeWithMe.model.b.c();
              Method hasNextItemMethod = com.jetbrains.codeWithMe.model.b.d(3063254620404529029L, key);
              boolean hasNextItem;
              try {
                hasNextItem = (Boolean) hasNextItemMethod.invoke(itemIterator, hasNextItemArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object item = null;
              int done;
              if (hasNextItem) {
                Object[] nextItemArgs = com.jetbrains.codeWithMe.model.b.c();
                Method nextItemMethod = com.jetbrains.codeWithMe.model.b.d(3063165221918821111L, key);
                try {
                  item = nextItemMethod.invoke(itemIterator, nextItemArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                done = 0;
              } else {
                done = 1;
              }
              while (true) {
                if (done == 0) {
                  com.intellij.ide.b.Y sharedItem = (com.intellij.ide.b.Y) item;
                  Object[] closeArgs = com.jetbrains.codeWithMe.model.b.a(statusHigh, (short) statusMiddle,
                      (short) statusLow);
                  Method closeMethod = com.jetbrains.codeWithMe.model.b.d(3069455995601478730L, key);
                  try {
                    closeMethod.invoke(sharedItem, closeArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (flags == null) {
                    current = flags;
                    if (key > 0L) {
                      if (current != null) {
                        done = 1;
                        continue;
                      }
                      break;
                    }
                    continue itemLoop;
                  }
                  continue modelLoop;
                }
                item = flags;
                if (key > 0L) {
                  if (item != null) {
                    break itemLoop;
                  }
                  continue modelLoop;
                }
                done = 0;
              }
            }
          }
          break;
        }
      } catch (Throwable e) {
        super.C_4(superKey);
        throw e;
      }
      super.C_4(superKey);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Throws the failure for a null argument (IllegalArgumentException) or a null result (IllegalStateException).
  private static void p(int kind) {
    try {
      long key = 68969044247667L;
      int[] flags = b5.b();
      String format;
      formatChosen: {
        try {
          switch (kind) {
            case 1:
            case 3:
            case 4:
              break;
            default:
              format = c(459400350 + 21898, 459400350 + 21339, (int) key);
              break formatChosen;
          }
        } catch (IllegalArgumentException e) {
          throw b(e);
        }
        format = c(459400350 + 21899, -459400350 + -(char) -28537, (int) key);
      }
      int argCount;
      countChosen: {
        IllegalArgumentException countFailure;
        try {
          argCount = kind;
          if (flags != null) {
            break countChosen;
          }
          switch (argCount) {
            case 1:
            case 3:
            case 4:
              argCount = 2;
              break countChosen;
            default:
              break;
          }
        } catch (IllegalArgumentException e) {
          try {
            throw b(e);
          } catch (IllegalArgumentException rethrown) {
            countFailure = rethrown;
            throw b(countFailure);
          }
        }
        try {
          argCount = 3;
          break countChosen;
        } catch (IllegalArgumentException e) {
          countFailure = e;
        }
        throw b(countFailure);
      }
      Object[] args;
      firstArgSet: {
        IllegalArgumentException firstFailure;
        firstArgKindTwo: {
          IllegalArgumentException firstError;
          firstArgFailed: {
            firstArgStateKind: {
              IllegalArgumentException firstCheckFailure;
              firstArgRethrow: {
                try {
                  args = new Object[argCount];
                  if (flags != null) {
                    break firstArgSet;
                  }
                  switch (kind) {
                    case 1:
                    case 3:
                    case 4:
                      break firstArgStateKind;
                    case 2:
                      break firstArgKindTwo;
                    default:
                      break;
                  }
                } catch (IllegalArgumentException e) {
                  try {
                    throw b(e);
                  } catch (IllegalArgumentException rethrown) {
                    firstCheckFailure = rethrown;
                    break firstArgRethrow;
                  }
                }
                try {
                  try {
                    args[0] = c(459400350 + 21904, -459400350 - 29730, (int) key);
                    if (flags != null) {
                      break firstArgStateKind;
                    }
                    break firstArgSet;
                  } catch (IllegalArgumentException e) {
                    firstCheckFailure = e;
                  }
                } catch (IllegalArgumentException e) {
                  firstError = e;
                  break firstArgFailed;
                }
              }
              try {
                throw b(firstCheckFailure);
              } catch (IllegalArgumentException e) {
                firstError = e;
                break firstArgFailed;
              }
            }
            try {
              try {
                args[0] = c(459400350 + 21905, -459400350 - 22035, (int) key);
                if (flags != null) {
                  break firstArgKindTwo;
                }
                break firstArgSet;
              } catch (IllegalArgumentException e) {
                firstError = e;
              }
            } catch (IllegalArgumentException e) {
              firstFailure = e;
              throw b(firstFailure);
            }
          }
          try {
            throw b(firstError);
          } catch (IllegalArgumentException e) {
            firstFailure = e;
            throw b(firstFailure);
          }
        }
        try {
          args[0] = c(459400350 + 21902, 459400350 + 25581, (int) key);
          break firstArgSet;
        } catch (IllegalArgumentException e) {
          firstFailure = e;
        }
        throw b(firstFailure);
      }
      secondArgSet: {
        IllegalArgumentException secondFailure;
        secondArgStateKind: {
          IllegalArgumentException secondError;
          secondArgFailed: {
            try {
              switch (kind) {
                case 1:
                  break;
                case 3:
                case 4:
                  break secondArgStateKind;
                default:
                  args[1] = c(459400350 + 21903, 459400350 + 15751, (int) key);
                  if (flags != null) {
                    break;
                  }
                  break secondArgSet;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw b(e);
              } catch (IllegalArgumentException rethrown) {
                secondError = rethrown;
                break secondArgFailed;
              }
            }
            try {
              try {
                args[1] = c(459400350 + 21892, 459400350 + 7380, (int) key);
                if (flags != null) {
                  break secondArgStateKind;
                }
                break secondArgSet;
              } catch (IllegalArgumentException e) {
                secondError = e;
              }
            } catch (IllegalArgumentException e) {
              secondFailure = e;
              throw b(secondFailure);
            }
          }
          try {
            throw b(secondError);
          } catch (IllegalArgumentException e) {
            secondFailure = e;
            throw b(secondFailure);
          }
        }
        try {
          args[1] = c(459400350 + 21893, -459400350 - 25987, (int) key);
          break secondArgSet;
        } catch (IllegalArgumentException e) {
          secondFailure = e;
        }
        throw b(secondFailure);
      }
      thirdArgSet: {
        IllegalArgumentException thirdFailure;
        thirdArgKindTwo: {
          IllegalArgumentException thirdError;
          thirdArgFailed: {
            try {
              switch (kind) {
                case 1:
                case 3:
                case 4:
                  break;
                case 2:
                  break thirdArgKindTwo;
                default:
                  args[2] = c(459400350 + 21890, 459400350 + 14140, (int) key);
                  if (flags != null) {
                    break;
                  }
                  break thirdArgSet;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw b(e);
              } catch (IllegalArgumentException rethrown) {
                thirdError = rethrown;
                break thirdArgFailed;
              }
            }
            try {
              try {
                if (flags != null) {
                  break thirdArgKindTwo;
                }
                break thirdArgSet;
              } catch (IllegalArgumentException e) {
                thirdError = e;
              }
            } catch (IllegalArgumentException e) {
              thirdFailure = e;
              throw b(thirdFailure);
            }
          }
          try {
            throw b(thirdError);
          } catch (IllegalArgumentException e) {
            thirdFailure = e;
            throw b(thirdFailure);
          }
        }
        try {
          args[2] = c(459400350 + 21891, 459400350 + 23813, (int) key);
          break thirdArgSet;
        } catch (IllegalArgumentException e) {
          thirdFailure = e;
        }
        throw b(thirdFailure);
      }
      RuntimeException failure;
      exceptionChosen: {
        String message;
        try {
          message = String.format(format, args);
          switch (kind) {
            case 1:
            case 3:
            case 4:
              break;
            default:
              failure = new IllegalArgumentException(message);
              break exceptionChosen;
          }
        } catch (IllegalArgumentException e) {
          throw b(e);
        }
        failure = new IllegalStateException(message);
      }
      throw failure;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Throwable b(Throwable e) {
    return e;
  }

  // Decrypts an entry of the string table and caches it.
  private static String c(int index, int salt, int key) {
    int slot = (index ^ key ^ 0x3e59) & 0xffff;
    if (l[slot] == null) {
      char[] chars = a[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 76; break;
        case 1: shift = 133; break;
        case 2: shift = 15; break;
        case 3: shift = 246; break;
        case 4: shift = 88; break;
        case 5: shift = 17; break;
        case 6: shift = 18; break;
        case 7: shift = 134; break;
        case 8: shift = 85; break;
        case 9: shift = 29; break;
        case 10: shift = 64; break;
        case 11: shift = 163; break;
        case 12: shift = 254; break;
        case 13: shift = 251; break;
        case 14: shift = 11; break;
        case 15: shift = 5; break;
        case 16: shift = 170; break;
        case 17: shift = 211; break;
        case 18: shift = 103; break;
        case 19: shift = 12; break;
        case 20: shift = 107; break;
        case 21: shift = 122; break;
        case 22: shift = 174; break;
        case 23: shift = 4; break;
        case 24: shift = 143; break;
        case 25: shift = 120; break;
        case 26: shift = 95; break;
        case 27: shift = 84; break;
        case 28: shift = 123; break;
        case 29: shift = 206; break;
        case 30: shift = 160; break;
        case 31: shift = 30; break;
        case 32: shift = 92; break;
        case 33: shift = 252; break;
        case 34: shift = 248; break;
        case 35: shift = 226; break;
        case 36: shift = 147; break;
        case 37: shift = 247; break;
        case 38: shift = 40; break;
        case 39: shift = 50; break;
        case 40: shift = 192; break;
        case 41: shift = 171; break;
        case 42: shift = 250; break;
        case 43: shift = 151; break;
        case 44: shift = 73; break;
        case 45: shift = 241; break;
        case 46: shift = 101; break;
        case 47: shift = 190; break;
        case 48: shift = 28; break;
        case 49: shift = 136; break;
        case 50: shift = 155; break;
        case 51: shift = 65; break;
        case 52: shift = 203; break;
        case 53: shift = 3; break;
        case 54: shift = 242; break;
        case 55: shift = 61; break;
        case 56: shift = 157; break;
        case 57: shift = 219; break;
        case 58: shift = 22; break;
        case 59: shift = 131; break;
        case 60: shift = 165; break;
        case 61: shift = 225; break;
        case 62: shift = 105; break;
        case 63: shift = 58; break;
        case 64: shift = 115; break;
        case 65: shift = 164; break;
        case 66: shift = 199; break;
        case 67: shift = 150; break;
        case 68: shift = 156; break;
        case 69: shift = 233; break;
        case 70: shift = 31; break;
        case 71: shift = 19; break;
        case 72: shift = 220; break;
        case 73: shift = 74; break;
        case 74: shift = 205; break;
        case 75: shift = 0; break;
        case 76: shift = 209; break;
        case 77: shift = 144; break;
        case 78: shift = 159; break;
        case 79: shift = 23; break;
        case 80: shift = 186; break;
        case 81: shift = 34; break;
        case 82: shift = 37; break;
        case 83: shift = 182; break;
        case 84: shift = 62; break;
        case 85: shift = 46; break;
        case 86: shift = 102; break;
        case 87: shift = 80; break;
        case 88: shift = 234; break;
        case 89: shift = 118; break;
        case 90: shift = 124; break;
        case 91: shift = 128; break;
        case 92: shift = 98; break;
        case 93: shift = 121; break;
        case 94: shift = 230; break;
        case 95: shift = 114; break;
        case 96: shift = 208; break;
        case 97: shift = 104; break;
        case 98: shift = 154; break;
        case 99: shift = 249; break;
        case 100: shift = 137; break;
        case 101: shift = 25; break;
        case 102: shift = 215; break;
        case 103: shift = 10; break;
        case 104: shift = 54; break;
        case 105: shift = 51; break;
        case 106: shift = 227; break;
        case 107: shift = 52; break;
        case 108: shift = 45; break;
        case 109: shift = 223; break;
        case 110: shift = 235; break;
        case 111: shift = 213; break;
        case 112: shift = 202; break;
        case 113: shift = 177; break;
        case 114: shift = 218; break;
        case 115: shift = 27; break;
        case 116: shift = 232; break;
        case 117: shift = 24; break;
        case 118: shift = 184; break;
        case 119: shift = 153; break;
        case 120: shift = 63; break;
        case 121: shift = 140; break;
        case 122: shift = 253; break;
        case 123: shift = 217; break;
        case 124: shift = 116; break;
        case 125: shift = 1; break;
        case 126: shift = 141; break;
        case 127: shift = 224; break;
        case 128: shift = 152; break;
        case 129: shift = 149; break;
        case 130: shift = 94; break;
        case 131: shift = 169; break;
        case 132: shift = 146; break;
        case 133: shift = 126; break;
        case 134: shift = 196; break;
        case 135: shift = 69; break;
        case 136: shift = 89; break;
        case 137: shift = 172; break;
        case 138: shift = 111; break;
        case 139: shift = 41; break;
        case 140: shift = 83; break;
        case 141: shift = 125; break;
        case 142: shift = 33; break;
        case 143: shift = 21; break;
        case 144: shift = 197; break;
        case 145: shift = 59; break;
        case 146: shift = 245; break;
        case 147: shift = 243; break;
        case 148: shift = 99; break;
        case 149: shift = 204; break;
        case 150: shift = 91; break;
        case 151: shift = 193; break;
        case 152: shift = 228; break;
        case 153: shift = 162; break;
        case 154: shift = 158; break;
        case 155: shift = 96; break;
        case 156: shift = 145; break;
        case 157: shift = 14; break;
        case 158: shift = 97; break;
        case 159: shift = 195; break;
        case 160: shift = 108; break;
        case 161: shift = 127; break;
        case 162: shift = 185; break;
        case 163: shift = 132; break;
        case 164: shift = 130; break;
        case 165: shift = 183; break;
        case 166: shift = 229; break;
        case 167: shift = 38; break;
        case 168: shift = 16; break;
        case 169: shift = 9; break;
        case 170: shift = 161; break;
        case 171: shift = 200; break;
        case 172: shift = 60; break;
        case 173: shift = 82; break;
        case 174: shift = 207; break;
        case 175: shift = 57; break;
        case 176: shift = 90; break;
        case 177: shift = 113; break;
        case 178: shift = 100; break;
        case 179: shift = 32; break;
        case 180: shift = 181; break;
        case 181: shift = 53; break;
        case 182: shift = 255; break;
        case 183: shift = 222; break;
        case 184: shift = 87; break;
        case 185: shift = 47; break;
        case 186: shift = 72; break;
        case 187: shift = 240; break;
        case 188: shift = 216; break;
        case 189: shift = 81; break;
        case 190: shift = 173; break;
        case 191: shift = 238; break;
        case 192: shift = 42; break;
        case 193: shift = 8; break;
        case 194: shift = 68; break;
        case 195: shift = 112; break;
        case 196: shift = 20; break;
        case 197: shift = 194; break;
        case 198: shift = 167; break;
        case 199: shift = 26; break;
        case 200: shift = 166; break;
        case 201: shift = 135; break;
        case 202: shift = 179; break;
        case 203: shift = 71; break;
        case 204: shift = 178; break;
        case 205: shift = 79; break;
        case 206: shift = 175; break;
        case 207: shift = 139; break;
        case 208: shift = 138; break;
        case 209: shift = 78; break;
        case 210: shift = 86; break;
        case 211: shift = 129; break;
        case 212: shift = 119; break;
        case 213: shift = 214; break;
        case 214: shift = 35; break;
        case 215: shift = 67; break;
        case 216: shift = 239; break;
        case 217: shift = 48; break;
        case 218: shift = 49; break;
        case 219: shift = 2; break;
        case 220: shift = 237; break;
        case 221: shift = 13; break;
        case 222: shift = 191; break;
        case 223: shift = 110; break;
        case 224: shift = 117; break;
        case 225: shift = 244; break;
        case 226: shift = 231; break;
        case 227: shift = 106; break;
        case 228: shift = 148; break;
        case 229: shift = 36; break;
        case 230: shift = 168; break;
        case 231: shift = 77; break;
        case 232: shift = 39; break;
        case 233: shift = 188; break;
        case 234: shift = 180; break;
        case 235: shift = 201; break;
        case 236: shift = 212; break;
        case 237: shift = 70; break;
        case 238: shift = 93; break;
        case 239: shift = 198; break;
        case 240: shift = 221; break;
        case 241: shift = 75; break;
        case 242: shift = 187; break;
        case 243: shift = 6; break;
        case 244: shift = 109; break;
        case 245: shift = 66; break;
        case 246: shift = 210; break;
        case 247: shift = 142; break;
        case 248: shift = 44; break;
        case 249: shift = 7; break;
        case 250: shift = 43; break;
        case 251: shift = 176; break;
        case 252: shift = 236; break;
        case 253: shift = 189; break;
        case 254: shift = 55; break;
        default: shift = 56; break;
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
        char current = chars[at];
        if (parity == 0) {
          chars[at] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[at] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      l[slot] = new String(chars).intern();
    }
    return l[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
