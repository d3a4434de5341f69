package com.intellij.ide.session;

/** The guest's session with its account. */
public class GuestSession {
}
