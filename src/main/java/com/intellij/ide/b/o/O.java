package com.intellij.ide.b.o;

import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;
import com.jetbrains.thinclient.CodeWithMeGuestBundle;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Function;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.NotNull;

/**
 * Holds only static members, so the shared state is the two string arrays plus whatever the
 * reflected callees keep.
 */
public final class O {
	/**
	 * Encoded string entries, assigned by the static initializer only when its second pass ends;
	 * a(int, int, int) reads an entry by index but never writes to this array.
	 */
	private static final String[] a;
	/**
	 * Per-index cache of decoded strings, the same length (six) as a; a slot stays null until
	 * a(int, int, int) first decodes that index, and later calls return the stored interned
	 * string.
	 */
	private static final String[] b_2;

	// Decrypts the encoded string table; entries are decoded lazily by a(int, int, int).
	static {
		// Six slots are reserved, and count is the next free slot, so a seventh entry would fail
		// with ArrayIndexOutOfBoundsException.
		String[] decoded = new String[6];
		int count = 0;
		String source = "";
		int sourceLength = ""
				.length();
		// The first chunk's length is given here; each later chunk's length is read from the char
		// just after the previous chunk, so a source is a run of length-prefixed chunks.
		char chunkLength = '\u0015';
		// Starts at -1 because offset is incremented before each substring, which makes the first
		// chunk begin at index 0.
		int offset = -1;
		outer: while (true) {
			// Seed for every chunk of the first pass; the second pass switches it to 71 below.
			int seed = 35;
			offset++;
			String chunk = source.substring(offset, offset + chunkLength);
			// -1 marks the first pass and takes the default branch of the switch; 0 marks the
			// second pass, whose end assigns the fields.
			int mode = -1;
			while (true) {
				int currentMode = mode;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int position = 0;
				int end = charCount;
				int chunkSeed = seed;
				int checkEnd;
				// checkEnd tells the inner loop whether to test for the end of the chunk before
				// transforming another char; the end test at position 0 fails for any non-empty
				// chunk, so the first char is always transformed before the loop can stop.
				if (charCount <= 1) {
					checkEnd = 0;
				} else {
					checkEnd = 1;
				}
				while (true) {
					if (checkEnd != 0) {
						// Once position reaches the chunk length, every char has been transformed
						// exactly once, and the interned result is stored before the next chunk or
						// pass is chosen.
						if (end <= position) {
							String value = new String(chars).intern();
							switch (currentMode) {
								case 0:
									decoded[count++] = value;
									// Advances past the finished chunk; if source remains, the
									// char at the new offset is the next chunk's length and
									// decoding stays in the same pass.
									if ((offset += chunkLength) < sourceLength) {
										chunkLength = source.charAt(offset);
										break;
									}
									// Second pass exhausted: only here are a and b_2 assigned,
									// together, right before the initializer leaves the outer
									// loop.
									a = decoded;
									b_2 = new String[6];
									break outer;
								default:
									decoded[count++] = value;
									if ((offset += chunkLength) < sourceLength) {
										chunkLength = source.charAt(offset);
										continue outer;
									}
									// First pass exhausted: the source, its length and the first
									// chunk length are reset for the second pass, then control
									// falls out of the switch to set that pass's seed and mode.
									source = "";
									sourceLength = ""
											.length();
									chunkLength = '\u0016';
									offset = -1;
									break;
							}
							// Every second-pass chunk is started here, because its case breaks out
							// of the switch instead of continuing the outer loop; first-pass
							// chunks restart the outer loop, which resets the seed to 35 and the
							// mode to -1.
							seed = 71;
							offset++;
							chunk = source.substring(offset, offset + chunkLength);
							mode = 0;
							// Leaves the end-test loop so that the middle loop rebuilds chars,
							// position and checkEnd for the new chunk.
							break;
						}
						checkEnd = 0;
						continue;
					}
					// Each char is XORed with seed ^ mask, where the mask cycles through seven
					// fixed values by position % 7; for example, with seed 35 the char at position
					// 9 uses 9 % 7 = 2, mask 127, so it is XORed with 35 ^ 127 = 92.
					int xorSeed = chunkSeed;
					char[] target = chars;
					int index = position;
					while (true) {
						char ch = target[index];
						int mask;
						switch (position % 7) {
							case 0:
								mask = 91;
								break;
							case 1:
								mask = 105;
								break;
							case 2:
								mask = 127;
								break;
							case 3:
								mask = 91;
								break;
							case 4:
								mask = 10;
								break;
							case 5:
								mask = 54;
								break;
							default:
								mask = 27;
								break;
						}
						target[index] = (char) (ch ^ (xorSeed ^ mask));
						position++;
						// With the nonzero seeds used here, exactly one char is transformed on
						// each pass through this loop before the end test runs again.
						if (chunkSeed != 0) {
							checkEnd = 1;
							break;
						}
						xorSeed = chunkSeed;
						target = chars;
						index = chunkSeed;
					}
				}
			}
		}
	}

	// Members are resolved reflectively by id through com.jetbrains.codeWithMe.model.b.
	public static void I(long key, x session) {
		// Every reflected call below catches InvocationTargetException and throws its cause, so
		// the callee's own exception surfaces; the outer catch passes any Throwable, checked or
		// not, through rethrow without wrapping it.
		try {
			// Keys passed as int and two shorts are split so that hi holds bits 32-63, mid bits
			// 16-31 and lo bits 0-15, the inverse of the packing in the private helpers; for
			// example 0x0000000100020003 splits into hi 1, mid 2 and lo 3.
			long stateKey = key ^ 0x5e9e10925a15L;
			long sessionKey = key ^ 0x2028ba39cf67L;
			long dialogKey = key ^ 0x319a5301bafbL;
			int dialogHi = (int) (dialogKey >>> 32);
			int dialogMid = (int) (dialogKey << 32 >>> 48);
			int dialogLo = (int) (dialogKey << 48 >>> 48);
			long startupKey = key ^ 0x762e108efaabL;
			int startupHi = (int) (startupKey >>> 32);
			int startupMid = (int) (startupKey << 32 >>> 48);
			int startupLo = (int) (startupKey << 48 >>> 48);
			long checkKey = key ^ 0x2913fae8b21eL;
			long wrapperKey = key ^ 0xd95efab7c6fL;
			int wrapperHi = (int) (wrapperKey >>> 32);
			int wrapperMid = (int) (wrapperKey << 32 >>> 48);
			int wrapperLo = (int) (wrapperKey << 48 >>> 48);
			long flagKey = key ^ 0x4bc47d0dbffaL;
			int flagHi = (int) (flagKey >>> 32);
			int flagMid = (int) (flagKey << 32 >>> 48);
			int flagLo = (int) (flagKey << 48 >>> 48);
			long closeKey = key ^ 0x605a387659f3L;
			long finishKey = key ^ 0x2d2055062ba2L;
			int finishHi = (int) (finishKey >>> 32);
			int finishMid = (int) (finishKey << 32 >>> 48);
			int finishLo = (int) (finishKey << 48 >>> 48);
			// Read once; later branches test the local copy guard for null instead of calling
			// L.b() again, so every decision in this call sees the same result.
			CodeWithMeGuestBundle[] bundles = L.b();
			Object[] initArgs = com.jetbrains.codeWithMe.model.b.a(stateKey);
			// The same id and argument are used at the end to fetch the target of the finishing
			// call, so this call runs once before the guarded section and again after it.
			Method initMethod = com.jetbrains.codeWithMe.model.b.d(-5085251135905464018L, key);
			CodeWithMeGuestBundle[] guard;
			try {
				initMethod.invoke(null, initArgs);
				// guard is assigned only after the first call returns normally; if that call
				// throws, nothing else in the method runs.
				guard = bundles;
			} catch (InvocationTargetException ex) {
				throw ex.getTargetException();
			}
			Object state;
			released: {
				finished: {
					try {
						// The session object returned here is used only as the target of the
						// follow-up check on the pending path.
						Object[] sessionArgs = com.jetbrains.codeWithMe.model.b.a(sessionKey);
						Method sessionMethod = com.jetbrains.codeWithMe.model.b.d(-5074226981808510723L, key);
						com.intellij.ide.b.g guestSession;
						try {
							guestSession = (com.intellij.ide.b.g) sessionMethod.invoke(null, sessionArgs);
						} catch (InvocationTargetException ex) {
							throw ex.getTargetException();
						}
						// Packed in the (int, short, short, x) order of the private helper that
						// builds an E; the returned handle is the target of every later close
						// call.
						Object[] dialogArgs = com.jetbrains.codeWithMe.model.b.a(dialogHi, (short) dialogMid,
								(short) dialogLo, session);
						Method dialogMethod = com.jetbrains.codeWithMe.model.b.d(-5002205138291016924L, key);
						E handle;
						try {
							handle = (E) dialogMethod.invoke(null, dialogArgs);
						} catch (InvocationTargetException ex) {
							throw ex.getTargetException();
						}
						IllegalStateException failure;
						skipped: {
							boolean pending;
							checked: {
								IllegalStateException caught;
								try {
									// Packed in the (int, short, short) order of C; the Boolean
									// result decides whether the wrapper dialog is shown.
									Object[] startupArgs = com.jetbrains.codeWithMe.model.b.a(startupHi,
											(short) startupMid, (short) startupLo);
									Method startupMethod = com.jetbrains.codeWithMe.model.b.d(-5002116667787278899L,
											key);
									try {
										pending = (Boolean) startupMethod.invoke(null, startupArgs);
									} catch (InvocationTargetException ex) {
										throw ex.getTargetException();
									}
									// With a non-null guard the follow-up check is skipped and the
									// first result is used directly.
									if (guard != null) {
										break checked;
									}
									try {
										// When L.b() returned null, a true result is checked again
										// on the session object from above, and a false result
										// jumps straight to the final close of the handle without
										// showing the wrapper dialog.
										if (pending) {
											Object[] checkArgs = com.jetbrains.codeWithMe.model.b.a(checkKey);
											Method checkMethod = com.jetbrains.codeWithMe.model.b
													.d(-5056609894488407128L, key);
											try {
												pending = (Boolean) checkMethod.invoke(guestSession, checkArgs);
												break checked;
											} catch (InvocationTargetException ex) {
												throw ex.getTargetException();
											}
										}
										break skipped;
									} catch (IllegalStateException ex) {
										caught = ex;
									}
								} catch (IllegalStateException ex) {
									try {
										throw a(ex);
									} catch (IllegalStateException rethrown) {
										caught = rethrown;
									}
								}
								throw a(caught);
							}
							// The wrapper dialog is built and shown only when the final pending
							// value is false.
							if (!pending) {
								// Packed in the (int, x, short, short) order of the helper that
								// builds a fixed-size modal t; the returned DialogWrapper is shown
								// at once.
								Object[] wrapperArgs = com.jetbrains.codeWithMe.model.b.a(wrapperHi, session,
										(short) wrapperMid, (short) wrapperLo);
								Method wrapperMethod = com.jetbrains.codeWithMe.model.b.d(-5002081563036813581L, key);
								DialogWrapper wrapper;
								try {
									wrapper = (DialogWrapper) wrapperMethod.invoke(null, wrapperArgs);
								} catch (InvocationTargetException ex) {
									throw ex.getTargetException();
								}
								closed: {
									int exitCode;
									resolved: {
										IllegalStateException caught;
										try {
											// show() runs before the flag is read, so the flag
											// reflects the state after show() has returned.
											wrapper.show();
											// Packed in the (int, short, x, short) order of the
											// helper that runs the stream pipeline over the
											// session; true becomes 1 and false becomes 0.
											Object[] flagArgs = com.jetbrains.codeWithMe.model.b.a(flagHi,
													(short) flagMid, session, (short) flagLo);
											Method flagMethod = com.jetbrains.codeWithMe.model.b
													.d(-5002013257946108021L, key);
											try {
												exitCode = ((Boolean) flagMethod.invoke(null, flagArgs)).booleanValue()
														? 1
														: 0;
											} catch (InvocationTargetException ex) {
												throw ex.getTargetException();
											}
											// With a non-null guard the 0 or 1 value itself serves
											// as the exit code, so only 0 or 1 reaches the test
											// against 3 on that path.
											if (guard != null) {
												break resolved;
											}
											try {
												// When L.b() returned null, a false flag is replaced
												// by the dialog's real exit code; a true flag leaves
												// the closed block and skips this close call.
												if (exitCode == 0) {
													exitCode = wrapper.getExitCode();
													break resolved;
												}
												break closed;
											} catch (IllegalStateException ex) {
												caught = ex;
											}
										} catch (IllegalStateException ex) {
											try {
												throw a(ex);
											} catch (IllegalStateException rethrown) {
												caught = rethrown;
											}
										}
										throw a(caught);
									}
									try {
										// Any exit code except 3 closes the handle; for example an
										// exit code of 1 closes it, while 3 leaves it open on this
										// path.
										if (exitCode != 3) {
											Object[] closeArgs = com.jetbrains.codeWithMe.model.b.a(closeKey);
											Method closeMethod = com.jetbrains.codeWithMe.model.b
													.d(-5001941288960735043L, key);
											try {
												closeMethod.invoke(handle, closeArgs);
											} catch (InvocationTargetException ex) {
												throw ex.getTargetException();
											}
										}
									} catch (IllegalStateException ex) {
										throw a(ex);
									}
								}
								try {
									// From here, a negative key jumps to the finishing call with
									// this local value as its target, a null guard fetches the
									// state first, and any other case falls through to the close
									// below.
									state = guard;
									if (key < 0L) {
										break released;
									}
									if (state == null) {
										break finished;
									}
								} catch (IllegalStateException ex) {
									failure = ex;
									throw a(failure);
								}
							}
						}
						// Reached from the skipped branch, from a true pending value, and when the
						// wrapper branch falls through; it closes the handle and then moves to the
						// finishing step.
						try {
							Object[] closeArgs = com.jetbrains.codeWithMe.model.b.a(closeKey);
							Method closeMethod = com.jetbrains.codeWithMe.model.b.d(-5001941288960735043L, key);
							try {
								closeMethod.invoke(handle, closeArgs);
								break finished;
							} catch (InvocationTargetException ex) {
								throw ex.getTargetException();
							}
						} catch (IllegalStateException ex) {
							failure = ex;
						}
						throw a(failure);
					} catch (Throwable thrown) {
						Object[] stateArgs = com.jetbrains.codeWithMe.model.b.a(stateKey);
						Method stateMethod = com.jetbrains.codeWithMe.model.b.d(-5085251135905464018L, key);
						Object currentState;
						try {
							currentState = stateMethod.invoke(null, stateArgs);
						} catch (InvocationTargetException ex) {
							throw ex.getTargetException();
						}
						Object[] finishArgs = com.jetbrains.codeWithMe.model.b.a(finishHi, (short) finishMid,
								(short) finishLo);
						Method finishMethod = com.jetbrains.codeWithMe.model.b.d(-5085031775722192355L, key);
						try {
							finishMethod.invoke(currentState, finishArgs);
						} catch (InvocationTargetException ex) {
							throw ex.getTargetException();
						}
						throw thrown;
					}
				}
				// Normal completion path, which fetches the state with the same id used at the
				// start so that the finishing call below has a target.
				Object[] stateArgs = com.jetbrains.codeWithMe.model.b.a(stateKey);
				Method stateMethod = com.jetbrains.codeWithMe.model.b.d(-5085251135905464018L, key);
				try {
					state = stateMethod.invoke(null, stateArgs);
				} catch (InvocationTargetException ex) {
					throw ex.getTargetException();
				}
			}
			// The finishing call uses its own packed key; it is reached from the normal path and
			// from the negative-key path.
			Object[] finishArgs = com.jetbrains.codeWithMe.model.b.a(finishHi, (short) finishMid, (short) finishLo);
			Method finishMethod = com.jetbrains.codeWithMe.model.b.d(-5085031775722192355L, key);
			try {
				finishMethod.invoke(state, finishArgs);
				return;
			} catch (InvocationTargetException ex) {
				throw ex.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * When L.b() returned null, the result is true only if StartupUtil.isInitialStart is non-null
	 * and not yet completed, and false if it is null or completed; with a non-null result,
	 * isCompleted() is returned as is. For example, a pending deferred gives true in the first
	 * case and false in the second.
	 */
	private static boolean C(int keyHi, short keyMid, short keyLo) {
		// Rebuilds the 64-bit key: hi fills bits 32-63, and the shifts keep mid to 16 bits at bits
		// 16-31 and lo to 16 bits at bits 0-15, so the sign bits of negative shorts do not spill
		// into higher bits.
		long key = (long) keyHi << 32 | (long) keyMid << 48 >>> 32 | (long) keyLo << 48 >>> 48;
		CodeWithMeGuestBundle[] bundles = L.b();
		// The static deferred is read once into a local, and it is null-checked only on the
		// null-guard path.
		CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
		CodeWithMeGuestBundle[] guard = bundles;
		boolean completed;
		checked: {
			CompletableDeferred deferred;
			try {
				deferred = isInitialStart;
				if (guard == null) {
					if (deferred == null) {
						break checked;
					}
					deferred = isInitialStart;
				}
			} catch (IllegalStateException ex) {
				throw a(ex);
			}
			try {
				completed = deferred.isCompleted();
				if (guard != null) {
					return completed;
				}
				// Inverted on this path: an incomplete deferred yields true, while a completed one
				// falls through to false.
				if (!completed) {
					return true;
				}
			} catch (IllegalStateException ex) {
				throw a(ex);
			}
		}
		completed = false;
		return completed;
	}

	/**
	 * Walks the session through a chain of reflected calls: a source taken from the session, a
	 * static call on that source, three mapping stages, and a final call given false, whose
	 * Boolean result is returned. Callers must pack arguments in this (int, short, x, short)
	 * order.
	 */
	private static boolean b(int keyHi, short keyMid, x session, short keyLo) {
		try {
			long key = (long) keyHi << 32 | (long) keyMid << 48 >>> 32 | (long) keyLo << 48 >>> 48;
			Object[] sourceArgs = com.jetbrains.codeWithMe.model.b.a(key ^ 0x3e7c7ecbb4a1L);
			Method sourceMethod = com.jetbrains.codeWithMe.model.b.d(458327889170293258L, key);
			Object source;
			try {
				source = sourceMethod.invoke(session, sourceArgs);
			} catch (InvocationTargetException ex) {
				throw ex.getTargetException();
			}
			// The source object is the only argument of this static call, and its result is the
			// target of the first mapping stage.
			Object[] streamArgs = com.jetbrains.codeWithMe.model.b.a(source);
			Method streamMethod = com.jetbrains.codeWithMe.model.b.d(502319436071701290L, key);
			Object stream;
			try {
				stream = streamMethod.invoke(null, streamArgs);
			} catch (InvocationTargetException ex) {
				throw ex.getTargetException();
			}
			// First stage: maps each w to an H through a call on the captured session; the lambda
			// derives its keys from its own fixed literal, not from this method's key.
			Object[] pluginMapArgs = com.jetbrains.codeWithMe.model.b.a((Function<com.intellij.ide.b.w, com.intellij.ide.b.H>) owner -> {
				try {
					long lambdaKey = 99682401844623L;
					Object[] lambdaArgs = com.jetbrains.codeWithMe.model.b.a(owner, lambdaKey ^ 0x21ad251d39d1L);
					Method lambdaMethod = com.jetbrains.codeWithMe.model.b.d(-266412650912266819L, lambdaKey);
					try {
						return (com.intellij.ide.b.H) lambdaMethod.invoke(session, lambdaArgs);
					} catch (InvocationTargetException ex) {
						throw ex.getTargetException();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			});
			// The same id is resolved for all three stages, so each Function is applied through
			// one reflected method on the previous stage's result.
			Method pluginMapMethod = com.jetbrains.codeWithMe.model.b.d(502551948388305846L, key);
			Object plugins;
			try {
				plugins = pluginMapMethod.invoke(stream, pluginMapArgs);
			} catch (InvocationTargetException ex) {
				throw ex.getTargetException();
			}
			// Second stage: maps each H to a B.b through a call on the H itself, and the cast
			// fails with ClassCastException if the result has another type.
			Object[] assetMapArgs = com.jetbrains.codeWithMe.model.b.a((Function<com.intellij.ide.b.H, com.intellij.account.B.b>) plugin -> {
				try {
					long lambdaKey = 115636875087538L;
					long packedKey = lambdaKey ^ 0x32050a011f97L;
					Object[] lambdaArgs = com.jetbrains.codeWithMe.model.b.a((int) (packedKey >>> 32),
							(short) (packedKey << 32 >>> 48), (short) (packedKey << 48 >>> 48));
					Method lambdaMethod = com.jetbrains.codeWithMe.model.b.d(-3493107268644665039L, lambdaKey);
					try {
						return (com.intellij.account.B.b) lambdaMethod.invoke(plugin, lambdaArgs);
					} catch (InvocationTargetException ex) {
						throw ex.getTargetException();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			});
			Method assetMapMethod = com.jetbrains.codeWithMe.model.b.d(502551948388305846L, key);
			Object assets;
			try {
				assets = assetMapMethod.invoke(plugins, assetMapArgs);
			} catch (InvocationTargetException ex) {
				throw ex.getTargetException();
			}
			// Third stage: maps each B.b to a Boolean and negates the call's result when L.b()
			// returned null; L.b() is read again on every invocation of this lambda.
			Object[] flagMapArgs = com.jetbrains.codeWithMe.model.b.a((Function<com.intellij.account.B.b, Boolean>) asset -> {
				try {
					long lambdaKey = 99582141284042L;
					long packedKey = lambdaKey ^ 0x41426744a6efL;
					int packedHi = (int) (packedKey >>> 32);
					int packedMid = (int) (packedKey << 32 >>> 48);
					int packedLo = (int) (packedKey << 48 >>> 48);
					CodeWithMeGuestBundle[] bundles = L.b();
					boolean result;
					try {
						Object[] lambdaArgs = com.jetbrains.codeWithMe.model.b.a(packedHi, (short) packedMid,
								(short) packedLo);
						Method lambdaMethod = com.jetbrains.codeWithMe.model.b.d(4600056929132353143L, lambdaKey);
						try {
							result = (Boolean) lambdaMethod.invoke(asset, lambdaArgs);
						} catch (InvocationTargetException ex) {
							throw ex.getTargetException();
						}
						if (bundles == null) {
							result = !result;
						}
					} catch (IllegalStateException ex) {
						throw a(ex);
					}
					return result;
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			});
			Method flagMapMethod = com.jetbrains.codeWithMe.model.b.d(502551948388305846L, key);
			Object flags;
			try {
				flags = flagMapMethod.invoke(assets, flagMapArgs);
			} catch (InvocationTargetException ex) {
				throw ex.getTargetException();
			}
			// The final call receives Boolean false, and its result is cast to Boolean, so a
			// non-Boolean result fails with ClassCastException.
			Object[] resultArgs = com.jetbrains.codeWithMe.model.b.a(Boolean.valueOf(false));
			Method resultMethod = com.jetbrains.codeWithMe.model.b.d(462444031750412884L, key);
			Object result;
			try {
				result = resultMethod.invoke(flags, resultArgs);
			} catch (InvocationTargetException ex) {
				throw ex.getTargetException();
			}
			return (Boolean) result;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	private static DialogWrapper b(int keyHi, x session, short keyMid, short keyLo) {
		t dialog = new t(((long) keyHi << 32 | (long) keyMid << 48 >>> 32 | (long) keyLo << 48 >>> 48) ^ 0x315f84cf6cb3L,
				session);
		dialog.setSize(670, 520);
		dialog.setModal(true);
		dialog.setResizable(false);
		return dialog;
	}

	/**
	 * Scans Window.getWindows() in order. With a positive key and L.b() null, it returns true at
	 * the first visible Frame and false when there is none or the array is empty; for example
	 * [dialog, hidden frame, visible frame] is checked as false, false, true and returns true at
	 * index 2. With a positive key and a non-null L.b() result, it returns false without testing
	 * any window.
	 */
	public static boolean b(long key) {
		Window[] windows = Window.getWindows();
		CodeWithMeGuestBundle[] bundles = L.b();
		int length = windows.length;
		int index = 0;
		CodeWithMeGuestBundle[] guard = bundles;
		boolean result;
		while (index < length) {
			Window window = windows[index];
			CodeWithMeGuestBundle[] current;
			skip: {
				next: {
					IllegalStateException stateError;
					IllegalStateException finalError;
					visibilityFailed: {
						IllegalStateException checkError;
						checkFailed: {
							try {
								current = guard;
								// A non-positive key takes the skip path, where only guard decides
								// whether the loop ends.
								if (key <= 0L) {
									break skip;
								}
								if (current != null) {
									break next;
								}
								result = window instanceof Frame;
								if (guard != null) {
									return result;
								}
							} catch (IllegalStateException ex) {
								try {
									throw a(ex);
								} catch (IllegalStateException rethrown) {
									checkError = rethrown;
									break checkFailed;
								}
							}
							notFrame: {
								boolean visible;
								try {
									try {
										// Non-frames and hidden frames both reach the index
										// increment below; only a visible Frame ends the scan
										// early.
										if (!result) {
											break notFrame;
										}
									} catch (IllegalStateException ex) {
										checkError = ex;
										break checkFailed;
									}
									visible = window.isVisible();
									if (guard != null) {
										return visible;
									}
								} catch (IllegalStateException ex) {
									stateError = ex;
									break visibilityFailed;
								}
								try {
									if (visible) {
										return true;
									}
								} catch (IllegalStateException ex) {
									finalError = ex;
									throw a(finalError);
								}
							}
							// The only place the index advances, so every window that is not a
							// visible Frame is passed over here.
							index++;
							break next;
						}
						try {
							throw a(checkError);
						} catch (IllegalStateException ex) {
							stateError = ex;
						}
					}
					try {
						throw a(stateError);
					} catch (IllegalStateException ex) {
						finalError = ex;
					}
					throw a(finalError);
				}
				current = guard;
			}
			if (current != null) {
				break;
			}
		}
		result = false;
		return result;
	}

	/**
	 * Creates an n for the session with a derived key, makes it modal, gives it a localized title,
	 * and grows its preferred size to at least JBUI.scale(800) by JBUI.scale(480). When L.b()
	 * returned null and keyHi is non-negative, the dialog is sized to that and given an 800 by 480
	 * JBDimension minimum; on the other paths it is returned without the setSize call.
	 */
	@NotNull
	private static E b(int keyHi, short keyMid, short keyLo, x session) {
		try {
			long key = (long) keyHi << 32 | (long) keyMid << 48 >>> 32 | (long) keyLo << 48 >>> 48;
			long dialogKey = key ^ 0x5bdcf9ae5f48L;
			long bundleKey = key ^ 0x1f9151031d1L;
			n dialog = new n(session, dialogKey);
			CodeWithMeGuestBundle[] bundles = L.b();
			dialog.setModal(true);
			// The title key string is decoded from the entry picked by the two int expressions and
			// the low 32 bits of the key, then passed with a derived key and no format arguments
			// to a reflected static call.
			Object[] titleArgs = com.jetbrains.codeWithMe.model.b.a(a(892455630 - (char) -6196, 892455630 - (char) -6708,
					(int) key), bundleKey, new Object[0]);
			Method titleMethod = com.jetbrains.codeWithMe.model.b.d(224010692159626915L, key);
			String title;
			try {
				title = (String) titleMethod.invoke(null, titleArgs);
			} catch (InvocationTargetException ex) {
				throw ex.getTargetException();
			}
			dialog.setTitle(title);
			CodeWithMeGuestBundle[] guard = bundles;
			dialog.pack();
			Dimension preferredSize = dialog.getPreferredSize();
			n result;
			int width;
			sized: {
				IllegalStateException failure;
				try {
					// Math.max keeps any larger preferred size: at scale 1.0 a preferred 700 by
					// 600 becomes 800 by 600, and 900 by 400 becomes 900 by 480.
					preferredSize.width = Math.max(JBUI.scale(800), preferredSize.width);
					preferredSize.height = Math.max(JBUI.scale(480), preferredSize.height);
					result = dialog;
					// A negative keyHi returns the dialog right after the size adjustment and
					// before setSize.
					if (keyHi < 0) {
						return result;
					}
					width = preferredSize.width;
					if (guard != null) {
						break sized;
					}
					result.setSize(width, preferredSize.height);
					// JBDimension applies the UI scale itself, so this minimum matches the
					// JBUI.scale values used above.
					dialog.getWindow().setMinimumSize(new JBDimension(800, 480));
					result = dialog;
					if (result != null) {
						return result;
					}
				} catch (IllegalStateException ex) {
					try {
						throw a(ex);
					} catch (IllegalStateException rethrown) {
						failure = rethrown;
						throw a(failure);
					}
				}
				try {
					width = 0;
					break sized;
				} catch (IllegalStateException ex) {
					failure = ex;
				}
				throw a(failure);
			}
			// Reached only with a non-null guard; the width goes to a reflected static call and
			// the dialog is returned without setSize.
			Object[] widthArgs = com.jetbrains.codeWithMe.model.b.a(width);
			Method widthMethod = com.jetbrains.codeWithMe.model.b.d(22519942608118199L, key);
			try {
				widthMethod.invoke(null, widthArgs);
				return result;
			} catch (InvocationTargetException ex) {
				throw ex.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Picks one of several p.o values, each read as c(id, key).get(null). One shared value covers
	 * the cases where the owner, the H looked up for it, or that H's B.b is null. Otherwise the
	 * value is chosen by up to three boolean checks on the H and the B.b. The lookups run owner,
	 * then H, then B.b, each using the previous result.
	 */
	private static com.intellij.ide.b.p.o b(long key, x session) {
		try {
			long ownerKey = key ^ 0x63156d2e86b1L;
			long pluginKey = key ^ 0x54cecc1df140L;
			long pluginCheckKey = key ^ 0x758b7474a0f1L;
			long assetKey = key ^ 0x74e433fbe43bL;
			int assetHi = (int) (assetKey >>> 32);
			int assetMid = (int) (assetKey << 32 >>> 48);
			int assetLo = (int) (assetKey << 48 >>> 48);
			long firstAssetKey = key ^ 0x73ff94b1627fL;
			long secondAssetKey = key ^ 0x56963d25115fL;
			CodeWithMeGuestBundle[] bundles = L.b();
			Object[] ownerArgs = com.jetbrains.codeWithMe.model.b.a(ownerKey);
			Method ownerMethod = com.jetbrains.codeWithMe.model.b.d(3768408567783313434L, key);
			com.intellij.ide.b.w owner;
			CodeWithMeGuestBundle[] guard;
			try {
				owner = (com.intellij.ide.b.w) ownerMethod.invoke(session, ownerArgs);
				guard = bundles;
			} catch (InvocationTargetException ex) {
				throw ex.getTargetException();
			}
			Object resolved;
			lookup: {
				try {
					resolved = owner;
					// With a non-negative key a null owner returns early; a negative key skips
					// both this check and the lookup and passes the owner itself on to the H cast.
					if (key < 0L) {
						break lookup;
					}
					if (resolved == null) {
						return (com.intellij.ide.b.p.o) com.jetbrains.codeWithMe.model.b.c(3981586641215253403L, key)
								.get(null);
					}
				} catch (IllegalStateException ex) {
					throw a(ex);
				}
				Object[] lookupArgs = com.jetbrains.codeWithMe.model.b.a(owner, pluginKey);
				Method lookupMethod = com.jetbrains.codeWithMe.model.b.d(3809190384059583788L, key);
				try {
					resolved = lookupMethod.invoke(session, lookupArgs);
				} catch (InvocationTargetException ex) {
					throw ex.getTargetException();
				}
			}
			com.intellij.ide.b.H plugin = (com.intellij.ide.b.H) resolved;
			IllegalStateException pluginError;
			IllegalStateException pluginRethrown;
			pluginFailure: {
				com.intellij.ide.b.H current;
				Object[] pluginArgs;
				checkPlugin: {
					reusePlugin: {
						pluginPresent: {
							IllegalStateException missingError;
							try {
								current = plugin;
								pluginArgs = guard;
								// For a positive key and a null guard, the H is null-checked and
								// then checked by a reflected call; a non-null guard skips the H
								// check and goes straight to the B.b lookup with newly packed
								// arguments.
								if (key <= 0L) {
									break checkPlugin;
								}
								if (pluginArgs != null) {
									break reusePlugin;
								}
								if (current != null) {
									break pluginPresent;
								}
							} catch (IllegalStateException ex) {
								try {
									throw a(ex);
								} catch (IllegalStateException rethrown) {
									missingError = rethrown;
									throw a(missingError);
								}
							}
							try {
								return (com.intellij.ide.b.p.o) com.jetbrains.codeWithMe.model.b.c(3981586641215253403L,
										key).get(null);
							} catch (IllegalStateException ex) {
								missingError = ex;
							}
							throw a(missingError);
						}
						current = plugin;
					}
					try {
						pluginArgs = guard;
					} catch (IllegalStateException ex) {
						pluginError = ex;
						break pluginFailure;
					}
				}
				assetLookup: {
					skipPluginCheck: {
						pluginUnchecked: {
							try {
								if (key < 0L) {
									break assetLookup;
								}
								if (pluginArgs != null) {
									break skipPluginCheck;
								}
								Object[] checkArgs = com.jetbrains.codeWithMe.model.b.a(pluginCheckKey);
								Method checkMethod = com.jetbrains.codeWithMe.model.b.d(3787707193105647315L, key);
								boolean checked;
								try {
									checked = (Boolean) checkMethod.invoke(current, checkArgs);
								} catch (InvocationTargetException ex) {
									throw ex.getTargetException();
								}
								// A true check returns a value read by its own id, and false falls
								// through to the B.b lookup.
								if (!checked) {
									break pluginUnchecked;
								}
							} catch (IllegalStateException ex) {
								pluginError = ex;
								break pluginFailure;
							}
							try {
								return (com.intellij.ide.b.p.o) com.jetbrains.codeWithMe.model.b.c(3981659099932608575L,
										key).get(null);
							} catch (IllegalStateException ex) {
								pluginRethrown = ex;
								throw a(pluginRethrown);
							}
						}
						current = plugin;
					}
					pluginArgs = com.jetbrains.codeWithMe.model.b.a(assetHi, (short) assetMid, (short) assetLo);
				}
				Method assetMethod = com.jetbrains.codeWithMe.model.b.d(3758741605996262045L, key);
				com.intellij.account.B.b asset;
				try {
					asset = (com.intellij.account.B.b) assetMethod.invoke(current, pluginArgs);
				} catch (InvocationTargetException ex) {
					throw ex.getTargetException();
				}
				IllegalStateException assetError;
				IllegalStateException assetRethrown;
				assetFailure: {
					com.intellij.account.B.b currentAsset;
					Object[] assetArgs;
					checkAsset: {
						reuseAsset: {
							assetPresent: {
								IllegalStateException missingAssetError;
								try {
									currentAsset = asset;
									assetArgs = guard;
									if (key < 0L) {
										break checkAsset;
									}
									if (assetArgs != null) {
										break reuseAsset;
									}
									if (currentAsset != null) {
										break assetPresent;
									}
								} catch (IllegalStateException ex) {
									try {
										throw a(ex);
									} catch (IllegalStateException rethrown) {
										missingAssetError = rethrown;
										throw a(missingAssetError);
									}
								}
								try {
									return (com.intellij.ide.b.p.o) com.jetbrains.codeWithMe.model.b
											.c(3981586641215253403L, key).get(null);
								} catch (IllegalStateException ex) {
									missingAssetError = ex;
								}
								throw a(missingAssetError);
							}
							currentAsset = asset;
						}
						try {
							assetArgs = com.jetbrains.codeWithMe.model.b.a(firstAssetKey);
						} catch (IllegalStateException ex) {
							assetError = ex;
							break assetFailure;
						}
					}
					boolean assetFlag;
					assetChecked: {
						assetUnchecked: {
							try {
								Method firstMethod = com.jetbrains.codeWithMe.model.b.d(3768066397211899410L, key);
								try {
									assetFlag = (Boolean) firstMethod.invoke(currentAsset, assetArgs);
								} catch (InvocationTargetException ex) {
									throw ex.getTargetException();
								}
								// With a non-null guard, the first check's result goes straight to
								// the final choice; with a null guard, true returns its own value
								// and false runs a second check whose result decides instead.
								if (guard != null) {
									break assetChecked;
								}
								if (!assetFlag) {
									break assetUnchecked;
								}
							} catch (IllegalStateException ex) {
								assetError = ex;
								break assetFailure;
							}
							try {
								return (com.intellij.ide.b.p.o) com.jetbrains.codeWithMe.model.b.c(3981681066789714023L,
										key).get(null);
							} catch (IllegalStateException ex) {
								assetRethrown = ex;
								throw a(assetRethrown);
							}
						}
						Object[] secondArgs = com.jetbrains.codeWithMe.model.b.a(secondAssetKey);
						Method secondMethod = com.jetbrains.codeWithMe.model.b.d(3768184529366499038L, key);
						try {
							assetFlag = (Boolean) secondMethod.invoke(asset, secondArgs);
						} catch (InvocationTargetException ex) {
							throw ex.getTargetException();
						}
					}
					try {
						// Final choice: true and false each map to a different value read by id.
						if (assetFlag) {
							return (com.intellij.ide.b.p.o) com.jetbrains.codeWithMe.model.b.c(3998751649616017468L, key)
									.get(null);
						}
					} catch (IllegalStateException ex) {
						throw a(ex);
					}
					return (com.intellij.ide.b.p.o) com.jetbrains.codeWithMe.model.b.c(3998671447618039605L, key)
							.get(null);
				}
				try {
					throw a(assetError);
				} catch (IllegalStateException ex) {
					assetRethrown = ex;
				}
				throw a(assetRethrown);
			}
			try {
				throw a(pluginError);
			} catch (IllegalStateException ex) {
				pluginRethrown = ex;
			}
			throw a(pluginRethrown);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Asks a yes/no question parented to the component and returns the answer from
	 * MessageDialogBuilder.ask, true for the yes button. The title and the message both come from
	 * the same reflected static call, each given a different decoded string and the same derived
	 * key.
	 */
	private static boolean b(int keyHi, short keyMid, Component component, short keyLo) {
		try {
			long key = (long) keyHi << 32 | (long) keyMid << 48 >>> 32 | (long) keyLo << 48 >>> 48;
			long bundleKey = key ^ 0x2d67bd6d1673L;
			String fullProductName = ApplicationNamesInfo.getInstance().getFullProductName();
			Object[] messageArgs = com.jetbrains.codeWithMe.model.b.a(a(-1655807310 + -(char) -25071,
					-1655807310 + -(char) -13861, (int) key), bundleKey, new Object[]{});
			Method messageMethod = com.jetbrains.codeWithMe.model.b.d(2646414635886803201L, key);
			String message;
			try {
				message = (String) messageMethod.invoke(null, messageArgs);
			} catch (InvocationTargetException ex) {
				throw ex.getTargetException();
			}
			Object[] titleArgs = com.jetbrains.codeWithMe.model.b.a(a(-1655807310 + -(char) -25072, 1655807310 + (char) -9415,
					(int) key), bundleKey, new Object[0]);
			Method titleMethod = com.jetbrains.codeWithMe.model.b.d(2646414635886803201L, key);
			String title;
			try {
				title = (String) titleMethod.invoke(null, titleArgs);
			} catch (InvocationTargetException ex) {
				throw ex.getTargetException();
			}
			// yesNo takes the title first and the message second.
			return MessageDialogBuilder.yesNo(title, message).ask(component);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Collects three booleans from the session and passes them, together with a derived key, to a
	 * call on a service object obtained through a static call.
	 */
	private static void b(x session, int keyHi, short keyMid, short keyLo) {
		try {
			long key = (long) keyHi << 32 | (long) keyMid << 48 >>> 32 | (long) keyLo << 48 >>> 48;
			long settingsKey = key ^ 0x1ee17115db56L;
			long enabledKey = key ^ 0x1a6fcf2f152eL;
			int enabledHi = (int) (enabledKey >>> 32);
			int enabledMid = (int) (enabledKey << 32 >>> 48);
			int enabledLo = (int) (enabledKey << 48 >>> 48);
			long ownerKey = key ^ 0x2248b74997f9L;
			long itemsKey = key ^ 0x7881450a9cfeL;
			long serviceKey = key ^ 0x96ea41dc6b7L;
			long updateKey = key ^ 0x42d39634b548L;
			CodeWithMeGuestBundle[] bundles = L.b();
			Object[] settingsArgs = com.jetbrains.codeWithMe.model.b.a(settingsKey);
			Method settingsMethod = com.jetbrains.codeWithMe.model.b.d(2680809321328849661L, key);
			Object settings;
			try {
				settings = settingsMethod.invoke(session, settingsArgs);
			} catch (InvocationTargetException ex) {
				throw ex.getTargetException();
			}
			Object[] enabledArgs = com.jetbrains.codeWithMe.model.b.a(enabledHi, (short) enabledMid, (short) enabledLo);
			Method enabledMethod = com.jetbrains.codeWithMe.model.b.d(2701660929763008852L, key);
			boolean enabled;
			CodeWithMeGuestBundle[] guard;
			try {
				enabled = (Boolean) enabledMethod.invoke(settings, enabledArgs);
				guard = bundles;
			} catch (InvocationTargetException ex) {
				throw ex.getTargetException();
			}
			boolean hasOwner;
			try {
				Object[] ownerArgs = com.jetbrains.codeWithMe.model.b.a(ownerKey);
				Method ownerMethod = com.jetbrains.codeWithMe.model.b.d(2667348128996540754L, key);
				try {
					// Only whether the returned w is null matters; the object itself is not kept.
					hasOwner = (com.intellij.ide.b.w) ownerMethod.invoke(session, ownerArgs) != null;
				} catch (InvocationTargetException ex) {
					throw ex.getTargetException();
				}
			} catch (IllegalStateException ex) {
				throw a(ex);
			}
			boolean hasItems;
			try {
				Object[] itemsArgs = com.jetbrains.codeWithMe.model.b.a(itemsKey);
				Method itemsMethod = com.jetbrains.codeWithMe.model.b.d(2667314080719526157L, key);
				Object items;
				try {
					items = itemsMethod.invoke(session, itemsArgs);
				} catch (InvocationTargetException ex) {
					throw ex.getTargetException();
				}
				Object[] emptyArgs = com.jetbrains.codeWithMe.model.b.c();
				Method emptyMethod = com.jetbrains.codeWithMe.model.b.d(2686325503934658027L, key);
				try {
					hasItems = (Boolean) emptyMethod.invoke(items, emptyArgs);
				} catch (InvocationTargetException ex) {
					throw ex.getTargetException();
				}
				// With L.b() null the reflected answer is inverted before it is passed on, so the
				// same call gives opposite inputs depending on guard.
				if (guard == null) {
					hasItems = !hasItems;
				}
			} catch (IllegalStateException ex) {
				throw a(ex);
			}
			Object[] serviceArgs = com.jetbrains.codeWithMe.model.b.a(serviceKey);
			Method serviceMethod = com.jetbrains.codeWithMe.model.b.d(2724634860692675980L, key);
			Object service;
			try {
				service = serviceMethod.invoke(null, serviceArgs);
			} catch (InvocationTargetException ex) {
				throw ex.getTargetException();
			}
			// The argument order is enabled, hasOwner, key, hasItems, and the callee's parameter
			// order must match it.
			Object[] updateArgs = com.jetbrains.codeWithMe.model.b.a(enabled, hasOwner, updateKey, hasItems);
			Method updateMethod = com.jetbrains.codeWithMe.model.b.d(2753851261557952842L, key);
			try {
				updateMethod.invoke(service, updateArgs);
				return;
			} catch (InvocationTargetException ex) {
				throw ex.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Reads a flag from the session's settings, computes a value from the session through a static
	 * call, and passes both to a call on a service obtained through a static call, with the update
	 * key split into an int and two shorts.
	 */
	private static void C(x session, long key) {
		try {
			long settingsKey = key ^ 0x69dd3c126809L;
			long flagKey = key ^ 0x6d538228a671L;
			int flagHi = (int) (flagKey >>> 32);
			int flagMid = (int) (flagKey << 32 >>> 48);
			int flagLo = (int) (flagKey << 48 >>> 48);
			long serviceKey = key ^ 0x7e52e91a75e8L;
			long valueKey = key ^ 0x36619760a217L;
			long updateKey = key ^ 0x73c1f2dece0dL;
			int updateHi = (int) (updateKey >>> 32);
			int updateMid = (int) (updateKey << 32 >>> 48);
			int updateLo = (int) (updateKey << 48 >>> 48);
			Object[] settingsArgs = com.jetbrains.codeWithMe.model.b.a(settingsKey);
			Method settingsMethod = com.jetbrains.codeWithMe.model.b.d(-7607896008431042142L, key);
			Object settings;
			try {
				settings = settingsMethod.invoke(session, settingsArgs);
			} catch (InvocationTargetException ex) {
				throw ex.getTargetException();
			}
			Object[] flagArgs = com.jetbrains.codeWithMe.model.b.a(flagHi, (short) flagMid, (short) flagLo);
			Method flagMethod = com.jetbrains.codeWithMe.model.b.d(-7628731143997304309L, key);
			boolean flag;
			try {
				flag = (Boolean) flagMethod.invoke(settings, flagArgs);
			} catch (InvocationTargetException ex) {
				throw ex.getTargetException();
			}
			Object[] serviceArgs = com.jetbrains.codeWithMe.model.b.a(serviceKey);
			Method serviceMethod = com.jetbrains.codeWithMe.model.b.d(-7597379314568646957L, key);
			Object service;
			try {
				service = serviceMethod.invoke(null, serviceArgs);
			} catch (InvocationTargetException ex) {
				throw ex.getTargetException();
			}
			Object[] valueArgs = com.jetbrains.codeWithMe.model.b.a(valueKey, session);
			Method valueMethod = com.jetbrains.codeWithMe.model.b.d(-7680036646546905003L, key);
			Object value;
			try {
				value = valueMethod.invoke(null, valueArgs);
			} catch (InvocationTargetException ex) {
				throw ex.getTargetException();
			}
			// The flag comes first, then hi, mid, the value and lo, so the value sits between the
			// two shorts.
			Object[] updateArgs = com.jetbrains.codeWithMe.model.b.a(flag, updateHi, (short) updateMid, value,
					(short) updateLo);
			Method updateMethod = com.jetbrains.codeWithMe.model.b.d(-7679936133278071008L, key);
			try {
				updateMethod.invoke(service, updateArgs);
				return;
			} catch (InvocationTargetException ex) {
				throw ex.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Always throws: it formats a message from three decoded strings and raises it as an
	 * IllegalStateException; the fixed key means the decoded text is the same on every call.
	 */
	private static void b(int code) {
		long key = 2743097320745L;
		// The first decoded string is the format, and the other two fill its placeholders.
		String message = String.format(a(1386720600 + (char) -10545, -1386851670 - -(char) -9389, (int) key),
				a(1386720600 + (char) -10552, -1386851670 - -(char) -10311, (int) key),
				a(1386720600 + (char) -10551, 1386851670 - (char) -8704, (int) key));
		throw new IllegalStateException(message);
	}

	/**
	 * Returns its argument unchanged, so each throw a(ex) rethrows the same exception instance
	 * with its original stack trace.
	 */
	private static IllegalStateException a(IllegalStateException e) {
		return e;
	}

	// Decodes an entry of the string table once and caches it.
	private static String a(int id, int keyBits, int mask) {
		// The entry index comes from id, mask and a fixed constant, keeping the low 16 bits; only
		// results 0 to 5 fit the six-slot tables, and anything larger throws
		// ArrayIndexOutOfBoundsException.
		int index = (id ^ mask ^ 0xffffe10d) & 0xffff;
		// A null slot means this index has not been decoded yet; otherwise the cached string is
		// returned directly.
		if (b_2[index] == null) {
			char[] chars = a[index].toCharArray();
			int shift;
			// The low byte of the entry's first char selects a fixed shift from a table that
			// covers all 256 values, and that shift offsets both starting keys below.
			switch (chars[0] & 0xff) {
				case 0:
					shift = 218;
					break;
				case 1:
					shift = 159;
					break;
				case 2:
					shift = 100;
					break;
				case 3:
					shift = 236;
					break;
				case 4:
					shift = 219;
					break;
				case 5:
					shift = 9;
					break;
				case 6:
					shift = 32;
					break;
				case 7:
					shift = 189;
					break;
				case 8:
					shift = 79;
					break;
				case 9:
					shift = 66;
					break;
				case 10:
					shift = 169;
					break;
				case 11:
					shift = 190;
					break;
				case 12:
					shift = 67;
					break;
				case 13:
					shift = 146;
					break;
				case 14:
					shift = 108;
					break;
				case 15:
					shift = 144;
					break;
				case 16:
					shift = 94;
					break;
				case 17:
					shift = 168;
					break;
				case 18:
					shift = 199;
					break;
				case 19:
					shift = 119;
					break;
				case 20:
					shift = 25;
					break;
				case 21:
					shift = 89;
					break;
				case 22:
					shift = 82;
					break;
				case 23:
					shift = 215;
					break;
				case 24:
					shift = 42;
					break;
				case 25:
					shift = 44;
					break;
				case 26:
					shift = 139;
					break;
				case 27:
					shift = 35;
					break;
				case 28:
					shift = 56;
					break;
				case 29:
					shift = 170;
					break;
				case 30:
					shift = 228;
					break;
				case 31:
					shift = 50;
					break;
				case 32:
					shift = 224;
					break;
				case 33:
					shift = 246;
					break;
				case 34:
					shift = 207;
					break;
				case 35:
					shift = 90;
					break;
				case 36:
					shift = 117;
					break;
				case 37:
					shift = 16;
					break;
				case 38:
					shift = 137;
					break;
				case 39:
					shift = 186;
					break;
				case 40:
					shift = 231;
					break;
				case 41:
					shift = 204;
					break;
				case 42:
					shift = 13;
					break;
				case 43:
					shift = 103;
					break;
				case 44:
					shift = 185;
					break;
				case 45:
					shift = 223;
					break;
				case 46:
					shift = 255;
					break;
				case 47:
					shift = 180;
					break;
				case 48:
					shift = 115;
					break;
				case 49:
					shift = 34;
					break;
				case 50:
					shift = 238;
					break;
				case 51:
					shift = 173;
					break;
				case 52:
					shift = 155;
					break;
				case 53:
					shift = 212;
					break;
				case 54:
					shift = 142;
					break;
				case 55:
					shift = 127;
					break;
				case 56:
					shift = 177;
					break;
				case 57:
					shift = 140;
					break;
				case 58:
					shift = 72;
					break;
				case 59:
					shift = 133;
					break;
				case 60:
					shift = 105;
					break;
				case 61:
					shift = 213;
					break;
				case 62:
					shift = 114;
					break;
				case 63:
					shift = 3;
					break;
				case 64:
					shift = 214;
					break;
				case 65:
					shift = 254;
					break;
				case 66:
					shift = 200;
					break;
				case 67:
					shift = 167;
					break;
				case 68:
					shift = 96;
					break;
				case 69:
					shift = 10;
					break;
				case 70:
					shift = 49;
					break;
				case 71:
					shift = 43;
					break;
				case 72:
					shift = 69;
					break;
				case 73:
					shift = 232;
					break;
				case 74:
					shift = 172;
					break;
				case 75:
					shift = 216;
					break;
				case 76:
					shift = 29;
					break;
				case 77:
					shift = 158;
					break;
				case 78:
					shift = 76;
					break;
				case 79:
					shift = 179;
					break;
				case 80:
					shift = 20;
					break;
				case 81:
					shift = 197;
					break;
				case 82:
					shift = 36;
					break;
				case 83:
					shift = 28;
					break;
				case 84:
					shift = 176;
					break;
				case 85:
					shift = 191;
					break;
				case 86:
					shift = 92;
					break;
				case 87:
					shift = 252;
					break;
				case 88:
					shift = 41;
					break;
				case 89:
					shift = 65;
					break;
				case 90:
					shift = 7;
					break;
				case 91:
					shift = 116;
					break;
				case 92:
					shift = 165;
					break;
				case 93:
					shift = 52;
					break;
				case 94:
					shift = 217;
					break;
				case 95:
					shift = 187;
					break;
				case 96:
					shift = 128;
					break;
				case 97:
					shift = 129;
					break;
				case 98:
					shift = 54;
					break;
				case 99:
					shift = 135;
					break;
				case 100:
					shift = 58;
					break;
				case 101:
					shift = 121;
					break;
				case 102:
					shift = 132;
					break;
				case 103:
					shift = 74;
					break;
				case 104:
					shift = 39;
					break;
				case 105:
					shift = 19;
					break;
				case 106:
					shift = 151;
					break;
				case 107:
					shift = 239;
					break;
				case 108:
					shift = 234;
					break;
				case 109:
					shift = 161;
					break;
				case 110:
					shift = 225;
					break;
				case 111:
					shift = 14;
					break;
				case 112:
					shift = 198;
					break;
				case 113:
					shift = 104;
					break;
				case 114:
					shift = 230;
					break;
				case 115:
					shift = 23;
					break;
				case 116:
					shift = 242;
					break;
				case 117:
					shift = 233;
					break;
				case 118:
					shift = 209;
					break;
				case 119:
					shift = 184;
					break;
				case 120:
					shift = 206;
					break;
				case 121:
					shift = 251;
					break;
				case 122:
					shift = 205;
					break;
				case 123:
					shift = 107;
					break;
				case 124:
					shift = 248;
					break;
				case 125:
					shift = 17;
					break;
				case 126:
					shift = 227;
					break;
				case 127:
					shift = 55;
					break;
				case 128:
					shift = 46;
					break;
				case 129:
					shift = 33;
					break;
				case 130:
					shift = 12;
					break;
				case 131:
					shift = 226;
					break;
				case 132:
					shift = 11;
					break;
				case 133:
					shift = 51;
					break;
				case 134:
					shift = 154;
					break;
				case 135:
					shift = 71;
					break;
				case 136:
					shift = 24;
					break;
				case 137:
					shift = 68;
					break;
				case 138:
					shift = 125;
					break;
				case 139:
					shift = 241;
					break;
				case 140:
					shift = 203;
					break;
				case 141:
					shift = 81;
					break;
				case 142:
					shift = 99;
					break;
				case 143:
					shift = 245;
					break;
				case 144:
					shift = 118;
					break;
				case 145:
					shift = 240;
					break;
				case 146:
					shift = 0;
					break;
				case 147:
					shift = 78;
					break;
				case 148:
					shift = 222;
					break;
				case 149:
					shift = 87;
					break;
				case 150:
					shift = 194;
					break;
				case 151:
					shift = 153;
					break;
				case 152:
					shift = 4;
					break;
				case 153:
					shift = 150;
					break;
				case 154:
					shift = 8;
					break;
				case 155:
					shift = 201;
					break;
				case 156:
					shift = 57;
					break;
				case 157:
					shift = 183;
					break;
				case 158:
					shift = 235;
					break;
				case 159:
					shift = 145;
					break;
				case 160:
					shift = 77;
					break;
				case 161:
					shift = 147;
					break;
				case 162:
					shift = 5;
					break;
				case 163:
					shift = 22;
					break;
				case 164:
					shift = 164;
					break;
				case 165:
					shift = 229;
					break;
				case 166:
					shift = 141;
					break;
				case 167:
					shift = 166;
					break;
				case 168:
					shift = 88;
					break;
				case 169:
					shift = 26;
					break;
				case 170:
					shift = 15;
					break;
				case 171:
					shift = 157;
					break;
				case 172:
					shift = 93;
					break;
				case 173:
					shift = 124;
					break;
				case 174:
					shift = 84;
					break;
				case 175:
					shift = 97;
					break;
				case 176:
					shift = 63;
					break;
				case 177:
					shift = 110;
					break;
				case 178:
					shift = 237;
					break;
				case 179:
					shift = 86;
					break;
				case 180:
					shift = 220;
					break;
				case 181:
					shift = 211;
					break;
				case 182:
					shift = 102;
					break;
				case 183:
					shift = 113;
					break;
				case 184:
					shift = 60;
					break;
				case 185:
					shift = 120;
					break;
				case 186:
					shift = 163;
					break;
				case 187:
					shift = 64;
					break;
				case 188:
					shift = 61;
					break;
				case 189:
					shift = 253;
					break;
				case 190:
					shift = 181;
					break;
				case 191:
					shift = 250;
					break;
				case 192:
					shift = 208;
					break;
				case 193:
					shift = 202;
					break;
				case 194:
					shift = 244;
					break;
				case 195:
					shift = 188;
					break;
				case 196:
					shift = 31;
					break;
				case 197:
					shift = 134;
					break;
				case 198:
					shift = 171;
					break;
				case 199:
					shift = 75;
					break;
				case 200:
					shift = 62;
					break;
				case 201:
					shift = 138;
					break;
				case 202:
					shift = 83;
					break;
				case 203:
					shift = 122;
					break;
				case 204:
					shift = 130;
					break;
				case 205:
					shift = 59;
					break;
				case 206:
					shift = 37;
					break;
				case 207:
					shift = 156;
					break;
				case 208:
					shift = 47;
					break;
				case 209:
					shift = 175;
					break;
				case 210:
					shift = 192;
					break;
				case 211:
					shift = 95;
					break;
				case 212:
					shift = 182;
					break;
				case 213:
					shift = 85;
					break;
				case 214:
					shift = 106;
					break;
				case 215:
					shift = 160;
					break;
				case 216:
					shift = 143;
					break;
				case 217:
					shift = 112;
					break;
				case 218:
					shift = 91;
					break;
				case 219:
					shift = 221;
					break;
				case 220:
					shift = 243;
					break;
				case 221:
					shift = 6;
					break;
				case 222:
					shift = 40;
					break;
				case 223:
					shift = 30;
					break;
				case 224:
					shift = 45;
					break;
				case 225:
					shift = 2;
					break;
				case 226:
					shift = 21;
					break;
				case 227:
					shift = 210;
					break;
				case 228:
					shift = 48;
					break;
				case 229:
					shift = 111;
					break;
				case 230:
					shift = 73;
					break;
				case 231:
					shift = 178;
					break;
				case 232:
					shift = 27;
					break;
				case 233:
					shift = 109;
					break;
				case 234:
					shift = 193;
					break;
				case 235:
					shift = 101;
					break;
				case 236:
					shift = 126;
					break;
				case 237:
					shift = 80;
					break;
				case 238:
					shift = 249;
					break;
				case 239:
					shift = 136;
					break;
				case 240:
					shift = 131;
					break;
				case 241:
					shift = 98;
					break;
				case 242:
					shift = 149;
					break;
				case 243:
					shift = 196;
					break;
				case 244:
					shift = 195;
					break;
				case 245:
					shift = 123;
					break;
				case 246:
					shift = 174;
					break;
				case 247:
					shift = 38;
					break;
				case 248:
					shift = 1;
					break;
				case 249:
					shift = 18;
					break;
				case 250:
					shift = 247;
					break;
				case 251:
					shift = 148;
					break;
				case 252:
					shift = 53;
					break;
				case 253:
					shift = 70;
					break;
				case 254:
					shift = 162;
					break;
				default:
					shift = 152;
					break;
			}
			// Both starting keys come from keyBits ^ mask: the low byte for even positions and the
			// next byte for odd ones, each minus the shift and wrapped into 0-255; for example a
			// low byte of 10 with shift 218 gives 10 - 218 = -208, plus 256 = 48.
			int mixed = keyBits ^ mask;
			int evenKey = (mixed & 0xff) - shift;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((mixed & 0xffff) >>> 8) - shift;
			if (oddKey < 0) {
				oddKey += 256;
			}
			// Even and odd positions use separate running keys, each XORed in and then updated
			// from the char just decoded, so the chars must be processed in order from the start.
			for (int position = 0; position < chars.length; position++) {
				int parity = position % 2;
				char ch = chars[position];
				if (parity == 0) {
					chars[position] = (char) (ch ^ evenKey);
					// The update rotates the 8-bit key right by 3 and XORs in the decoded char,
					// masked to 8 bits; a key of 48 (00110000) rotates to 6 (00000110) before the
					// XOR.
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
				} else {
					chars[position] = (char) (ch ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
				}
			}
			// Interned, so repeated lookups of this index share one instance with any equal
			// interned string.
			b_2[index] = new String(chars).intern();
		}
		return b_2[index];
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased, so the Throwable is thrown as is; the declared RuntimeException
		// is never returned, which lets callers write throw rethrow(thrown) to end a path for the
		// compiler.
		throw (T) thrown;
	}
}
