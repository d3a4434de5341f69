package com.intellij.ide.session;

/** Handles the sessions' events. */
final class Cd {
}
