package com.intellij.ide.session;

/** A session kept from an earlier sign-in. */
public class CacheEntry extends GuestSession {
}
